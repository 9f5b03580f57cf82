/*
 * Holds one leaderboard row: user id and name as strings, rank and score as ints. parse reads the
 * child elements of a SOAP response element and stores UserId, Rank, UserName and Score. ScoreDate
 * and any other element are read past and dropped, and missing elements leave fields at null or 0.
 */
package com.teltatra.soap;

import com.teltatra.chat.io.SimpleXmlParser;
import com.teltatra.rfnative.rflib.StringUtil;
import com.teltatra.rfnative.rflib.text.StringUtils;
import com.teltatra.soap2.SoapEnvelope;

public class LeaderboardEntry
{
	public String userId;
	public int rank;
	public String userName;
	public int score;
	
	public static LeaderboardEntry create()
	{
		return new LeaderboardEntry().initialize();
	}
	
	public static LeaderboardEntry parse(SoapEnvelope env, SimpleXmlParser sxp)
	{
		final LeaderboardEntry val = create();

		while( sxp.nextElement() )
		{
			String sName = sxp.getElementName();
			
			if( StringUtils.isEqual(sName, "UserId") )
				val.userId = sxp.getText( 0 );
			else if( StringUtils.isEqual(sName, "Rank") )
				val.rank = StringUtil.parseInt( sxp.getText( 0 ) );
			else if( StringUtils.isEqual(sName, "UserName") )
				val.userName = sxp.getText( 0 );
			else if( StringUtils.isEqual(sName, "Score") )
				val.score = StringUtil.parseInt( sxp.getText( 0 ) );
			else if( StringUtils.isEqual(sName, "ScoreDate") )
			{
				// score date is not stored
			}
		}	
		
		return val;
	}
	
	public final LeaderboardEntry initialize()
	{
		return this;
	}
}

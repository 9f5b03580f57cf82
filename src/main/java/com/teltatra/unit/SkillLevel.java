/*
 * Static table of skill entries, each pairing a bit position with a skill type, a maximum level
 * and a bonus. initLevels must run before either lookup. maxLevelOf and bonusOf scan every entry
 * whose bit is set in the skill mask and whose skillType equals the first argument.
 */
package com.teltatra.unit;

public class SkillLevel {	
	
	public int skillType;
	public int skillBit;
	public int maxLevel;
	public int bonus;
	
	public final int bit()
	{
		// Mask for this entry: skillBit 3 gives 8.
		return 1 << skillBit;
	}
	
	public final SkillLevel init(int skillBit, int skillType, int maxLevel, int bonus)
	{
		this.skillBit = skillBit;
		this.skillType = skillType;
		this.maxLevel = maxLevel;
		this.bonus = bonus;
		
		return this;
	}
	
	public static SkillLevel create(int skillBit, int skillType, int maxLevel, int bonus)
	{
		return new SkillLevel().init(skillBit, skillType, maxLevel, bonus);
	}
	
	// all of our skill definitions
	public static SkillLevel[] levels;
	  
	public static void initLevels()
	{
		// Nine entries on bits 1 to 9 with skill types 9, 10 and 11; every maxLevel is 0.
		levels = new SkillLevel[9];
	
		levels[0] = SkillLevel.create(1, 9, 0, 2);
		levels[1] = SkillLevel.create(2, 9, 0, 2);
		levels[2] = SkillLevel.create(3, 9, 0, 2);
		levels[3] = SkillLevel.create(4, 9, 0, 2);

		levels[4] = SkillLevel.create(5, 10, 0, 1);
		levels[5] = SkillLevel.create(6, 10, 0, 1);
		levels[6] = SkillLevel.create(7, 10, 0, 1);
		levels[7] = SkillLevel.create(8, 10, 0, 1);

		levels[8] = SkillLevel.create(9, 11, 0, 1);
	}


	
	// lookup a skills level for a given type
	public static int maxLevelOf(int bit, int skillTypes)
	{
		// Returns -1 when no entry matches; with this table, any match gives 0.
		int level = -1;
		
		for (int ii = 0; ii < levels.length; ii++)
		{
			if((levels[ii].bit() & skillTypes) != 0)
			{
				if(levels[ii].skillType == bit && levels[ii].maxLevel > level)
				{
					level = levels[ii].maxLevel;
				}
			}
		}		
		
		return level;
	}
	
	// return a bonus for a given skill type
	public static int bonusOf(int bit, int skillTypes)
	{
		// Sums the matching bonuses: mask 6 (bits 1 and 2) with type 9 gives 2 + 2 = 4.
		int bonus = 0;
		
		for (int ii = 0; ii < levels.length; ii++)
		{
			if((levels[ii].bit() & skillTypes) != 0)
			{
				if(levels[ii].skillType == bit)
				{
					bonus += levels[ii].bonus;
				}
			}
		}		

		return bonus;
	}
	
}

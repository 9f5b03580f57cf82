/*
 * Holds a title, description, subtitle and visibility flag for an alert. create builds one through
 * configure, which calls prepare first and then puts an empty string in place of any text that
 * StringUtils.areEqual matches to null. execute hands the item to
 * InputDialogHelper.showInputDialog.
 */
package com.teltatra.cache2;

import com.teltatra.core.tasks.NameBase;
import com.teltatra.rfnative.rflib.InputDialogHelper;
import com.teltatra.rfnative.rflib.text.StringUtils;

public class AlertItem extends NameBase 
  { 
  
  public AlertItem()    
  {
  } 
  
  public String subtitle;
  public String description;
  public String title;
  public boolean visible;
  
  
  public static AlertItem create(String title, String description, String subtitle, boolean visible)
    {
    return new AlertItem().configure(title, description, subtitle, visible);
    } 
  
  public final AlertItem configure(String title, String d, String s, boolean v)
    {
    prepare();
    
    this.title = title;
    this.description = d;
    this.subtitle = s;
    visible = v;
    
    
    // The values are stored before these checks, so the checks only replace text that came in as
    // null.
    if (StringUtils.areEqual(this.title, null))
    this.title = "";
    
    if (StringUtils.areEqual(this.description, null))
    this.description = "";
    
    if (StringUtils.areEqual(this.subtitle, null))
    this.subtitle = "";
    
    return this;
    }


  @Override
  public void execute() 
    {
    InputDialogHelper.showInputDialog(this);
    }
    
  }

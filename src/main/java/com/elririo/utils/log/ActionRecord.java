/*
 * Gathers one user action's details through setters, then toJson renders them as one quoted,
 * caret-separated string that ends in a comma. The timestamp is fixed when the record is
 * constructed.
 */
package com.elririo.utils.log;

import android.os.Build;

import com.elririo.utils.StringUtils;

import java.util.Date;

public class ActionRecord {
	private static char SEPARATOR = '^';
	private String campaign;
	/**
	 * Set at construction; toJson writes it in whole seconds, so 1500 ms after the epoch becomes
	 * 1.
	 */
	private Date timestamp = new Date();
	private double latitude;
	private double longitude;
	private ActionItemType itemType;
	private UserAction action;
	private String token;
	private String detail;
	private String tags[];
	private String extra;
	
	/**
	 * Joins with '|' and adds no trailing separator, so {"a","b"} gives "a|b" and an empty array
	 * gives "".
	 */
	static String joinStrings(String a[])
	{
		StringBuffer sb = new StringBuffer();
		for (int i =0 ;i<a.length; i++)
		{
			sb.append(a[i]);
			if (i != a.length -1)
				sb.append("|");
		}
		return sb.toString();
	}
	
	public UserAction getUserAction()
	{
		return action;
	}
	
	ActionRecord()
	{
		
	}
	
	public void setLocation(double latitude,double longitude)
	{
		this.latitude = latitude;
		this.longitude = longitude;
	}
	
	public void setActionType(ActionItemType type)
	{
		itemType = type;
	}
	
	public void setUserAction(UserAction action)
	{
		this.action = action;
	}
	
	public void setLabel(String detail)
	{
		this.detail = detail;
	}
	
	public void setItemIds(String [] tags)
	{
		this.tags= tags;
	}
	
	public String toJson()
	{
		StringBuffer sb = new StringBuffer();
		sb.append("\"");
		// setActionType and setUserAction must be called first, because itemType and action are
		// dereferenced here. A null token, tags or detail becomes an empty field, and an empty
		// campaign becomes "0".
		sb.append(itemType.getType()).append(SEPARATOR).append(action.getType()).append(SEPARATOR).append(StringUtils.emptyIfNull(token)).append(SEPARATOR)
           		.append((tags!=null) ? joinStrings(tags)  : "").append(SEPARATOR)
				.append((detail!=null) ? detail  : "").append(SEPARATOR)
				.append( timestamp.getTime()/1000).append(SEPARATOR)
				.append(latitude).append(SEPARATOR)
				.append(longitude).append(SEPARATOR)
				.append( Build.PRODUCT + " "+ Build.MODEL).append(SEPARATOR)
				.append(Build.VERSION.RELEASE).append(SEPARATOR)
				.append(2).append(SEPARATOR)
				.append((StringUtils.isNotEmpty(campaign)) ? campaign  : "0").append(SEPARATOR)
		;
		// extra comes after the final separator, so without it the record ends in '^' before the
		// closing quote.
		if (StringUtils.isNotEmpty(extra))
			sb.append(extra);
		
		sb.append("\",");
		
		return sb.toString();
		
	}

	
	public void setCampaign(String aid) {
		campaign =aid;
		
	}
	
	public void setAlertUid(String t) {
		token = t;
	}

	public void setUserId(String extra) {
		this.extra = extra;
		
	}
	
}

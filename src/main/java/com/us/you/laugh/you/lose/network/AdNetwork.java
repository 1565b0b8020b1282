/*
 * Holds one ad network's settings: a name, three integer flags, a link, two image strings and a
 * custom banner value. The constructor sets every field and there are no setters; the flag getters
 * turn the integers into booleans.
 */
package com.us.you.laugh.you.lose.network;

public class AdNetwork 
{
	/**
	 * The platform line separator, so toString puts each field on its own line.
	 */
	private static final String NL = System.getProperty("line.separator");
	
	private String name;
	private int banner;
	private int wall;
	private int pushNotification;
	private String link;
	private String img;
	private String img2;
	private int customBanner;
	
	/**
	 * The parameter order differs from the field order: customBanner comes before img2.
	 */
	public AdNetwork(String name, int banner, int wall, int pushNotification, String link, String img, int customBanner, String img2)
	{
		this.name = name;
		this.banner = banner;
		this.wall = wall;
		this.pushNotification = pushNotification;
		this.link = link;
		this.img = img;
		this.customBanner = customBanner;
		this.img2 = img2;
	}
	
	public String getName()
	{
		return name;
	}
	
	/**
	 * True only when the stored value is exactly 1, so 0, 2 or -1 all give false; getWall and
	 * getPush follow the same rule.
	 */
	public boolean getBanner()
	{
		boolean bannerB = false;
		if(banner == 1)
			bannerB = true;
		return bannerB;
	}
	
	public boolean getWall()
	{
		boolean wallB = false;
		if(wall == 1)
			wallB = true;
		return wallB;
	}
	
	public boolean getPush()
	{
		boolean pushB = false;
		if(pushNotification == 1)
			pushB = true;
		return pushB;
	}
	
	public String getLink()
	{
		return link;
	}
	
	public String getImg()
	{
		return img;
	}
	
	public String getImg2()
	{
		return img2;
	}
	
	public int getCustomBanner()
	{
		return customBanner;
	}
	
	/**
	 * Prints name through img; img2 and customBanner are not included.
	 */
	@Override
	public String toString()
	{
		return "AdNetwork name = " + name + NL +
				"banner = " + banner + NL + 
				"wall = " + wall + NL + 
				"pushNotification = " + pushNotification + NL + 
				"link = " + link + NL + 
				"img = " + img + NL;
	}
}

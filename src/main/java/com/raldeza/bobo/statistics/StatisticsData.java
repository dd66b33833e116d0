/*
 * Plain mutable record for one statistics event, used both to hold rows read from the table and to
 * carry values into the logging calls. id is filled from the table's _id on read. The second
 * constructor sets every field except id, userId, time and expand, which are left for the caller
 * or the database to supply.
 */
package com.raldeza.bobo.statistics;

public class StatisticsData {
	public long id;
	public long userId;
	public long time;
	public String identifier;
	public int sample;
	public int value;
	public String extra1;
	public String extra2;
	public String extra3;
	public String extra4;
	public String extra5;
	/**
	 * StatisticsLogUtils.logAction copies this into the "expand" key. insertLog and toString leave
	 * it out.
	 */
	public String expand;
	
	public StatisticsData(){
		
	}
	
	public StatisticsData(String identifier, int sample, int value, String extra1, String extra2, String extra3, String extra4, String extra5){
		this.identifier = identifier;
		this.sample = sample;
		this.value = value;
		this.extra1 = extra1;
		this.extra2 = extra2;
		this.extra3 = extra3;
		this.extra4 = extra4;
		this.extra5 = extra5;
	}
	
	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("[StatisticsData: ");
		builder.append("id=");
		builder.append(id);
		builder.append(", userId=");
		builder.append(userId);
		builder.append(", time=");
		builder.append(time);
    	builder.append(", identifier=");
    	builder.append(identifier);
    	builder.append(", sample=");
    	builder.append(sample);
    	builder.append(", value=");
    	builder.append(value);
    	builder.append(", extra1=");
    	builder.append(extra1);
    	builder.append(", extra2=");
    	builder.append(extra2);
    	builder.append(", extra3=");
    	builder.append(extra3);
    	builder.append(", extra4=");
    	builder.append(extra4);
    	builder.append(", extra5=");
    	builder.append(extra5);
    	builder.append("]");
		
		return builder.toString();
	}
}

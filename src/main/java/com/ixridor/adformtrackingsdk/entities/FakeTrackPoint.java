/*
 * A TrackPoint built with id NO_ID whose section name always equals its type's label. setType
 * writes the label through the superclass, and the public setSectionName does nothing. clone
 * rebuilds a copy field by field and needs the stored id to parse as an int.
 */
package com.ixridor.adformtrackingsdk.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixridor.adformtrackingsdk.TrackPoint;

import java.io.Serializable;

public class FakeTrackPoint extends TrackPoint implements Serializable, Parcelable, Cloneable
{
	public static final int NO_ID = -1;
	
	public FakeTrackPoint()
	{
		super(NO_ID);
		this.setType(TrackPointType.UNDEFINED);
	}
	
	@Override
	public void setSectionName(String sectionName)
	{
		// cannot change section name -> it's always type label
	}
	
	public void setTrackPointId(long id)
	{
		// The id is stored as decimal text, so 42 becomes "42".
		this.trackPointId = String.valueOf(id);
	}
	
	@Override
	public int describeContents()
	{
		return 0;
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		super.writeToParcel(dest, flags);
	}
	
	protected FakeTrackPoint(Parcel in)
	{
		super(in);
	}
	
	@Override
	public void setType(TrackPointType type)
	{
		super.setType(type);
		// Calling super.setSectionName gets past this class's no-op override; the constructor also
		// runs this path, so the label is set from the start.
		super.setSectionName(type.getLabel());
	}
	
	public static final Parcelable.Creator<FakeTrackPoint> CREATOR = new Parcelable.Creator<FakeTrackPoint>()
	{
		public FakeTrackPoint createFromParcel(Parcel source)
		{
			return new FakeTrackPoint(source);
		}
		
		@Override
		public FakeTrackPoint[] newArray(int size)
		{
			return new FakeTrackPoint[size];
		}
	};
	
	@Override
	public FakeTrackPoint clone() throws CloneNotSupportedException
	{
		int trackPointId;
		try
		{
			// An id outside int range fails here: after setTrackPointId(3000000000L) the text
			// "3000000000" does not fit an int, so clone throws CloneNotSupportedException.
			trackPointId = Integer.parseInt(this.trackPointId);
		}
		catch (NumberFormatException e)
		{
			throw new CloneNotSupportedException("Error parsing track point id");
		}
		FakeTrackPoint oo = new FakeTrackPoint();
		oo.setTrackPointId(trackPointId);
		oo.setAppName(getAppName());
		oo.setParametersName(getParametersName());
		// section name depends on type -> need to set after
		oo.setSectionName(getSectionName());
		oo.setOrder(getOrder());
		// setType is called last, so the copy's section name ends up as the label of the copied
		// type.
		oo.setType(TrackPoint.TrackPointType.fromValue(getType().getValue()));
		return oo;
	}
}

/*
 * Holds one tracked event (name, whole-number value, log time, ui string, parameter map) that can
 * be sent through a Parcel or stored in a list that persists to a private app file. restoreInfo
 * and saveInfo share the static flags isLoaded and hasChanges under staticLock. restoreInfo reads
 * the file, deletes it, then marks the list loaded and unchanged. saveInfo writes only after
 * notifyChanged(true), then clears isLoaded so the next restore reads the file again.
 */
package com.ixridor.adformtrackingsdk.entities;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import java.io.BufferedOutputStream;
import java.io.FileNotFoundException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import com.ixridor.adformtrackingsdk.events.CustomEvent;
import com.ixridor.adformtrackingsdk.events.EventParams;

import com.ixridor.adformtrackingsdk.utils.AppLogger;
import com.ixridor.adformtrackingsdk.utils.IoUtils;

public class FBEvent extends DatabaseEntity implements Serializable, CustomEvent, EventParams, Parcelable, Cloneable
{
	protected String eventName;
	protected int valueToSum;
	protected long logTime;
	protected String ui;
	protected HashMap<String, Object> parameters;
	
	public FBEvent(String eventName, Double valueToSum, long logTime, String ui, HashMap<String, Object> parameters)
	{
		super();
		this.eventName = eventName;
		if (valueToSum != null)
		{
			// intValue truncates toward zero, so 2.9 becomes 2 and -1.5 becomes -1; a null
			// argument leaves the field at 0.
			this.valueToSum = valueToSum.intValue();
		}
		this.logTime = logTime;
		this.ui = ui;
		this.parameters = parameters;
	}
	
	/**
	 * Both flags are changed under staticLock in restoreInfo and saveInfo, but isLoaded() and
	 * notifyChanged() read and write them without the lock.
	 */
	private static boolean isLoaded;
	private static boolean hasChanges;
	
	private static final Object staticLock = new Object();
	private static final String PERSISTED_INFO_FILENAME = "AdformTrackingSdk.fb_events";
	
	public static boolean isLoaded()
	{
		return isLoaded;
	}
	
	public static void notifyChanged(boolean hasChanges)
	{
		FBEvent.hasChanges = hasChanges;
	}
	
	@SuppressWarnings("unchecked")
	public static void restoreInfo(Context context, List<FBEvent> events)
	{
		if (context == null || events == null)
		{
			return;
		}
		List<FBEvent> eventList;
		synchronized (staticLock)
		{
			if (!isLoaded)
			{
				ObjectInputStream objectStream = null;
				try
				{
					// With no saved file this throws FileNotFoundException, which is handled as an
					// empty list without logging.
					objectStream = new ObjectInputStream(context.openFileInput(PERSISTED_INFO_FILENAME));
					eventList = (ArrayList<FBEvent>) objectStream.readObject();
				}
				catch (FileNotFoundException e)
				{
					eventList = null;
				}
				catch (Exception e)
				{
					AppLogger.error("Got unexpected exception", e);
					eventList = null;
				}
				finally
				{
					IoUtils.closeQuietly(objectStream);
					// The file is deleted after every read attempt, successful or not, so a saved
					// list is restored only once unless saveInfo writes it again.
					context.deleteFile(PERSISTED_INFO_FILENAME);
					isLoaded = true;
					hasChanges = false;
				}
			}
			else
			{
				eventList = null;
			}
		}
		if (eventList == null)
		{
			eventList = Collections.synchronizedList(new ArrayList<FBEvent>());
		}
		events.clear();
		events.addAll(eventList);
	}
	
	public static void saveInfo(Context context, List<FBEvent> events)
	{
		if (context == null || events == null)
		{
			return;
		}
		synchronized (staticLock)
		{
			if (!hasChanges)
			{
				return;
			}
			ObjectOutputStream objectStream = null;
			try
			{
				objectStream = new ObjectOutputStream(new BufferedOutputStream(context.openFileOutput(PERSISTED_INFO_FILENAME, Context.MODE_PRIVATE)));
				// An ArrayList copy is written because restoreInfo casts the object it reads back
				// to ArrayList.
				List<FBEvent> forCopy = new ArrayList<FBEvent>(events);
				objectStream.writeObject(forCopy);
				// Reached only when writeObject returns normally; on an exception hasChanges stays
				// true, so the next saveInfo call tries again.
				hasChanges = false;
			}
			catch (Exception e)
			{
				AppLogger.error("Got unexpected exception", e);
			}
			finally
			{
				// Reset even when the write fails, so the next restoreInfo call reads the file
				// again.
				isLoaded = false;
				IoUtils.closeQuietly(objectStream);
			}
		}
	}
	
	@Override
	public String getEventName()
	{
		return eventName;
	}
	
	@Override
	public long getLogTime()
	{
		return logTime;
	}
	
	@Override
	public HashMap<String, Object> getParams()
	{
		return parameters;
	}
	
	@Override
	public String getUi()
	{
		return ui;
	}
	
	public int getValueToSum()
	{
		return valueToSum;
	}
	
	@Override
	public int describeContents()
	{
		return 0;
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		// Superclass data comes first, and the Parcel constructor reads super(in) first and then
		// these fields in this same order.
		super.writeToParcel(dest, flags);
		dest.writeString(eventName);
		dest.writeInt(valueToSum);
		dest.writeLong(logTime);
		dest.writeString(ui);
		dest.writeMap(parameters);
	}
	
	@SuppressWarnings("unchecked")
	protected FBEvent(Parcel in)
	{
		super(in);
		eventName = in.readString();
		valueToSum = in.readInt();
		logTime = in.readLong();
		ui = in.readString();
		// The class's own loader is passed so that map values which are not platform types can be
		// rebuilt.
		parameters = in.readHashMap(FBEvent.class.getClassLoader());
	}
	
	public static final Parcelable.Creator<FBEvent> CREATOR = new Parcelable.Creator<FBEvent>()
	{
		public FBEvent createFromParcel(Parcel source)
		{
			return new FBEvent(source);
		}
		
		@Override
		public FBEvent[] newArray(int size)
		{
			return new FBEvent[size];
		}
	};
	
	@Override
	public String toString()
	{
		return "FBEvent{" +
				"eventName='" + eventName + '\'' +
				", valueToSum=" + valueToSum +
				", logTime=" + logTime +
				", ui='" + ui + '\'' +
				", parameters=" + parameters +
				'}';
	}
}

/*
 * Holds order and buyer details for tracking, with Gson JSON keys equal to the field names. Values
 * come in through setters, the index-keyed add methods, or addValueByKey. addValueByKey uses
 * reflection to write a string into the field named by the key, parsed to that field's numeric
 * type. When no field accepts the value it falls back to addVar, which routes the key by prefix
 * into customVariables, systemVariables or numericSystemVariables, creating each map on first use.
 * writeToParcel and the Parcel constructor share one field order, with a presence byte before each
 * nullable non-String value.
 */
package com.ixridor.adformtrackingsdk.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.HashMap;

import com.ixridor.adformtrackingsdk.utils.FieldUtils;

/**
 * Contains data to track order.
 */
public class Order implements Parcelable, Serializable
{
	/**
	 * The Java field names match these keys, so addValueByKey can look up the same names that
	 * appear in JSON.
	 */
	@SerializedName("orderId")
	String orderId;
	@SerializedName("sale")
	Double sale;
	@SerializedName("email")
	String email;
	@SerializedName("firstName")
	String firstName;
	@SerializedName("lastName")
	String lastName;
	@SerializedName("address1")
	String address1;
	@SerializedName("address2")
	String address2;
	@SerializedName("phone")
	String phone;
	@SerializedName("zip")
	String zip;
	@SerializedName("country")
	String country;
	@SerializedName("ageGroup")
	String ageGroup;
	@SerializedName("gender")
	String gender;
	@SerializedName("currency")
	String currency;
	@SerializedName("orderStatus")
	String orderStatus;
	@SerializedName("basketSize")
	Integer basketSize;
	@SerializedName("customVariables")
	HashMap<Integer, String> customVariables;
	@SerializedName("systemVariables")
	HashMap<Integer, String> systemVariables;
	@SerializedName("numericSystemVariables")
	HashMap<Integer, Double> numericSystemVariables;
	
	public Order()
	{
	}
	
	/**
	 * The maps are dropped too, not emptied, so the next add call creates a fresh map.
	 */
	public void clear()
	{
		orderId = null;
		sale = null;
		email = null;
		firstName = null;
		lastName = null;
		address1 = null;
		address2 = null;
		phone = null;
		zip = null;
		country = null;
		ageGroup = null;
		gender = null;
		currency = null;
		orderStatus = null;
		basketSize = null;
		customVariables = null;
		systemVariables = null;
		numericSystemVariables = null;
	}
	
	public String getOrderId()
	{
		return orderId;
	}
	
	public void setOrderId(String orderId)
	{
		this.orderId = orderId;
	}
	
	public Double getSale()
	{
		return sale;
	}
	
	public void setSale(Double sale)
	{
		this.sale = sale;
	}
	
	public String getEmail()
	{
		return email;
	}
	
	public void setEmail(String email)
	{
		this.email = email;
	}
	
	public String getFirstName()
	{
		return firstName;
	}
	
	public void setFirstName(String firstName)
	{
		this.firstName = firstName;
	}
	
	public String getLastName()
	{
		return lastName;
	}
	
	public void setLastName(String lastName)
	{
		this.lastName = lastName;
	}
	
	public String getAddress1()
	{
		return address1;
	}
	
	public void setAddress1(String address1)
	{
		this.address1 = address1;
	}
	
	public String getAddress2()
	{
		return address2;
	}
	
	public void setAddress2(String address2)
	{
		this.address2 = address2;
	}
	
	public String getPhone()
	{
		return phone;
	}
	
	public void setPhone(String phone)
	{
		this.phone = phone;
	}
	
	public String getZip()
	{
		return zip;
	}
	
	public void setZip(String zip)
	{
		this.zip = zip;
	}
	
	public String getCountry()
	{
		return country;
	}
	
	public void setCountry(String country)
	{
		this.country = country;
	}
	
	public String getAgeGroup()
	{
		return ageGroup;
	}
	
	public void setAgeGroup(String ageGroup)
	{
		this.ageGroup = ageGroup;
	}
	
	public String getGender()
	{
		return gender;
	}
	
	public void setGender(String gender)
	{
		this.gender = gender;
	}
	
	public String getCurrency()
	{
		return currency;
	}
	
	public void setCurrency(String currency)
	{
		this.currency = currency;
	}
	
	public String getOrderStatus()
	{
		return orderStatus;
	}
	
	public void setOrderStatus(String orderStatus)
	{
		this.orderStatus = orderStatus;
	}
	
	public Integer getBasketSize()
	{
		return basketSize;
	}
	
	public void setBasketSize(Integer basketSize)
	{
		this.basketSize = basketSize;
	}
	
	public HashMap<Integer, String> getCustomVariables()
	{
		return customVariables;
	}
	
	public void setCustomVariables(HashMap<Integer, String> customVariables)
	{
		this.customVariables = customVariables;
	}
	
	public HashMap<Integer, String> getSystemVariables()
	{
		return systemVariables;
	}
	
	public void setSystemVariables(HashMap<Integer, String> systemVariables)
	{
		this.systemVariables = systemVariables;
	}
	
	public HashMap<Integer, Double> getNumericSystemVariables()
	{
		return numericSystemVariables;
	}
	
	public void setNumericSystemVariables(HashMap<Integer, Double> numericSystemVariables)
	{
		this.numericSystemVariables = numericSystemVariables;
	}
	
	/**
	 * A null key or value is ignored. For example, key "sale" with "12.5" finds the Double field
	 * and stores 12.5.
	 */
	public void addValueByKey(String key, String value)
	{
		if (key == null || value == null)
		{
			return;
		}
		Field field = FieldUtils.findField(getClass(), key);
		if (field != null)
		{
			try
			{
				field.setAccessible(true);
				Class<?> type = field.getType();
				// Only int, double, byte and float primitives are parsed; any other primitive type
				// is left unchanged without error.
				if (type.isPrimitive())
				{
					if (type.getName().equals("int"))
					{
						field.setInt(this, Integer.parseInt(value));
					}
					if (type.getName().equals("double"))
					{
						field.setDouble(this, Double.parseDouble(value));
					}
					if (type.getName().equals("byte"))
					{
						field.setByte(this, Byte.parseByte(value));
					}
					if (type.getName().equals("float"))
					{
						field.setFloat(this, Float.parseFloat(value));
					}
				}
				else
				{
					// The final else assigns the raw string, so for a field such as
					// customVariables the HashMap type rejects it with IllegalArgumentException
					// and the catch sends it to addVar.
					if (type.getName().equals("java.lang.Integer"))
					{
						field.set(this, Integer.valueOf(value));
					}
					else if (type.getName().equals("java.lang.Float"))
					{
						field.set(this, Float.valueOf(value));
					}
					else if (type.getName().equals("java.lang.Byte"))
					{
						field.set(this, Byte.valueOf(value));
					}
					else if (type.getName().equals("java.lang.Double"))
					{
						field.set(this, Double.valueOf(value));
					}
					else
					{
						field.set(this, value);
					}
				}
			}
			catch (IllegalAccessException | IllegalArgumentException e)
			{
				addVar(key, value);
			}
		}
		else
		{
			addVar(key, value);
		}
	}
	
	/**
	 * Examples: "var5" puts the value in customVariables[5], "svn2" with "9.99" puts 9.99 in
	 * numericSystemVariables[2], and "sv1" puts it in systemVariables[1]. "svn" must be tested
	 * before "sv", because "svn2" also starts with "sv" and substring(2) would give "n2".
	 */
	void addVar(String key, String value)
	{
		try
		{
			if (key.startsWith("var"))
			{
				// A bare "var" gives an empty index and a non-numeric svn value fails
				// Double.valueOf; either NumberFormatException sends the string to the custom
				// fallback below.
				Integer index = Integer.valueOf(key.substring(3, key.length()));
				addCustomValue(index, value);
			}
			else if (key.startsWith("svn"))
			{
				Integer index = Integer.valueOf(key.substring(3, key.length()));
				addNumericValue(index, Double.valueOf(value));
			}
			else if (key.startsWith("sv"))
			{
				Integer index = Integer.valueOf(key.substring(2, key.length()));
				addSystemValue(index, value);
			}
			else
			{
				if (customVariables == null)
				{
					customVariables = new HashMap<>();
				}
				// The current map size is used as the key, so a map holding two entries receives
				// key 2.
				addCustomValue(customVariables.size(), value);
			}
		}
		catch (NumberFormatException e)
		{
			if (customVariables == null)
			{
				customVariables = new HashMap<>();
			}
			addCustomValue(customVariables.size(), value);
		}
	}
	
	/**
	 * Each of the three add methods creates its map on first use; putting an existing key replaces
	 * the earlier value.
	 */
	public void addNumericValue(Integer key, Double value)
	{
		if (numericSystemVariables == null)
		{
			numericSystemVariables = new HashMap<>();
		}
		numericSystemVariables.put(key, value);
	}
	
	public void addSystemValue(Integer key, String value)
	{
		if (systemVariables == null)
		{
			systemVariables = new HashMap<>();
		}
		systemVariables.put(key, value);
	}
	
	public void addCustomValue(Integer key, String value)
	{
		if (customVariables == null)
		{
			customVariables = new HashMap<>();
		}
		customVariables.put(key, value);
	}
	
	@Override
	public int describeContents()
	{
		return 0;
	}
	
	/**
	 * Strings use writeString, which carries null itself. The Double, Integer and map fields are
	 * each preceded by 1 when present and 0 when null, so the reader knows whether a value
	 * follows.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		dest.writeString(this.orderId);
		if (this.sale == null)
		{
			dest.writeByte((byte) 0);
		}
		else
		{
			dest.writeByte((byte) 1);
			dest.writeDouble(this.sale);
		}
		dest.writeString(this.email);
		dest.writeString(this.firstName);
		dest.writeString(this.lastName);
		dest.writeString(this.address1);
		dest.writeString(this.address2);
		dest.writeString(this.phone);
		dest.writeString(this.zip);
		dest.writeString(this.country);
		dest.writeString(this.ageGroup);
		dest.writeString(this.gender);
		dest.writeString(this.currency);
		dest.writeString(this.orderStatus);
		if (this.basketSize == null)
		{
			dest.writeByte((byte) 0);
		}
		else
		{
			dest.writeByte((byte) 1);
			dest.writeInt(this.basketSize);
		}
		if (this.customVariables == null)
		{
			dest.writeByte((byte) 0);
		}
		else
		{
			dest.writeByte((byte) 1);
			// writeValue tags the map type so readValue can rebuild it; keys are Integers and
			// values are Strings or Doubles.
			dest.writeValue(this.customVariables);
		}
		if (this.systemVariables == null)
		{
			dest.writeByte((byte) 0);
		}
		else
		{
			dest.writeByte((byte) 1);
			dest.writeValue(this.systemVariables);
		}
		if (this.numericSystemVariables == null)
		{
			dest.writeByte((byte) 0);
		}
		else
		{
			dest.writeByte((byte) 1);
			dest.writeValue(this.numericSystemVariables);
		}
	}
	
	public static final Parcelable.Creator<Order> CREATOR = new Parcelable.Creator<Order>()
	{
		public Order createFromParcel(Parcel source)
		{
			return new Order(source);
		}
		
		@Override
		public Order[] newArray(int size)
		{
			return new Order[size];
		}
	};
	
	/**
	 * Reads in exactly the order writeToParcel writes, and treats any flag byte other than 1 as
	 * absent.
	 */
	protected Order(Parcel in)
	{
		this.orderId = in.readString();
		if (in.readByte() == (byte)1)
		{
			this.sale = in.readDouble();
		}
		else
		{
			this.sale = null;
		}
		this.email = in.readString();
		this.firstName = in.readString();
		this.lastName = in.readString();
		this.address1 = in.readString();
		this.address2 = in.readString();
		this.phone = in.readString();
		this.zip = in.readString();
		this.country = in.readString();
		this.ageGroup = in.readString();
		this.gender = in.readString();
		this.currency = in.readString();
		this.orderStatus = in.readString();
		if (in.readByte() == (byte)1)
		{
			this.basketSize = in.readInt();
		}
		else
		{
			this.basketSize = null;
		}
		// The maps hold only platform types, so HashMap's loader is enough to read them back.
		if (in.readByte() == (byte)1)
		{
			//noinspection unchecked
			this.customVariables = (HashMap<Integer, String>) in.readValue(HashMap.class.getClassLoader());
		}
		else
		{
			this.customVariables = null;
		}
		if (in.readByte() == (byte)1)
		{
			//noinspection unchecked
			this.systemVariables = (HashMap<Integer, String>) in.readValue(HashMap.class.getClassLoader());
		}
		else
		{
			this.systemVariables = null;
		}
		if (in.readByte() == (byte)1)
		{
			//noinspection unchecked
			this.numericSystemVariables = (HashMap<Integer, Double>) in.readValue(HashMap.class.getClassLoader());
		}
		else
		{
			this.numericSystemVariables = null;
		}
	}
	
	/**
	 * A null argument leaves every field null. The three maps are shared by reference, so a later
	 * add call on either order changes the map both see.
	 */
	public Order(Order data)
	{
		if (data == null) return;
		
		this.orderId = data.getOrderId();
		this.sale = data.getSale();
		this.email = data.getEmail();
		this.firstName = data.getFirstName();
		this.lastName = data.getLastName();
		this.address1 = data.getAddress1();
		this.address2 = data.getAddress2();
		this.phone = data.getPhone();
		this.zip = data.getZip();
		this.country = data.getCountry();
		this.ageGroup = data.getAgeGroup();
		this.gender = data.getGender();
		this.currency = data.getCurrency();
		this.orderStatus = data.getOrderStatus();
		this.basketSize = data.getBasketSize();
		this.customVariables = data.getCustomVariables();
		this.systemVariables = data.getSystemVariables();
		this.numericSystemVariables = data.getNumericSystemVariables();
	}
	
	@Override
	public String toString()
	{
		return "Order{" +
				"orderId='" + orderId + '\'' +
				", sale=" + sale +
				", email='" + email + '\'' +
				", firstName='" + firstName + '\'' +
				", lastName='" + lastName + '\'' +
				", address1='" + address1 + '\'' +
				", address2='" + address2 + '\'' +
				", phone='" + phone + '\'' +
				", zip='" + zip + '\'' +
				", country='" + country + '\'' +
				", ageGroup='" + ageGroup + '\'' +
				", gender='" + gender + '\'' +
				", currency='" + currency + '\'' +
				", orderStatus='" + orderStatus + '\'' +
				", basketSize='" + basketSize + '\'' +
				", customVariables=" + customVariables +
				", systemVariables=" + systemVariables +
				", numericSystemVariables=" + numericSystemVariables +
				'}';
	}
}

package com.ixridor.mobile.contracts.tracking;

import com.google.protobuf.AbstractMessageLite;

public final class OrderContract {
  private OrderContract() {}
  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistryLite registry) {}
  public interface OrderOrBuilder extends
      com.google.protobuf.MessageLiteOrBuilder {

    boolean hasOrderId();
    String getOrderId();
    com.google.protobuf.ByteString
        getOrderIdBytes();

    boolean hasSale();
    double getSale();

    boolean hasCurrency();
    String getCurrency();
    com.google.protobuf.ByteString
        getCurrencyBytes();

    boolean hasOrderStatus();
    String getOrderStatus();
    com.google.protobuf.ByteString
        getOrderStatusBytes();

    boolean hasEmail();
    String getEmail();
    com.google.protobuf.ByteString
        getEmailBytes();

    boolean hasFirstName();
    String getFirstName();
    com.google.protobuf.ByteString
        getFirstNameBytes();

    boolean hasLastName();
    String getLastName();
    com.google.protobuf.ByteString
        getLastNameBytes();

    boolean hasAddress1();
    String getAddress1();
    com.google.protobuf.ByteString
        getAddress1Bytes();

    boolean hasAddress2();
    String getAddress2();
    com.google.protobuf.ByteString
        getAddress2Bytes();

    boolean hasPhone();
    String getPhone();
    com.google.protobuf.ByteString
        getPhoneBytes();

    boolean hasZip();
    String getZip();
    com.google.protobuf.ByteString
        getZipBytes();

    boolean hasCountry();
    String getCountry();
    com.google.protobuf.ByteString
        getCountryBytes();

    boolean hasAgeGroup();
    String getAgeGroup();
    com.google.protobuf.ByteString
        getAgeGroupBytes();

    boolean hasGender();
    String getGender();
    com.google.protobuf.ByteString
        getGenderBytes();

    java.util.List<KeyValueInt32String> 
        getCustomVariablesList();
    KeyValueInt32String getCustomVariables(int index);
    int getCustomVariablesCount();

    java.util.List<KeyValueInt32String> 
        getSystemVariablesList();
    KeyValueInt32String getSystemVariables(int index);
    int getSystemVariablesCount();

    java.util.List<KeyValueInt32Double> 
        getNumericSystemVariablesList();
    KeyValueInt32Double getNumericSystemVariables(int index);
    int getNumericSystemVariablesCount();

    boolean hasBasketSize();
    int getBasketSize();

    @Override
    com.google.protobuf.MessageLite getDefaultInstanceForType();

    @Override
    boolean isInitialized();
  }
  public  static final class Order extends
      com.google.protobuf.GeneratedMessageLite<
          Order, Order.Builder> implements
      OrderOrBuilder {
    private Order() {
      currency_ = "";
      orderStatus_ = "";
      email_ = "";
      firstName_ = "";
      lastName_ = "";
      address1_ = "";
      address2_ = "";
      phone_ = "";
      zip_ = "";
      country_ = "";
      ageGroup_ = "";
      gender_ = "";
      customVariables_ = emptyProtobufList();
      systemVariables_ = emptyProtobufList();
      numericSystemVariables_ = emptyProtobufList();
      orderId_ = "";
    }
    private int bitField0_;
    private byte memoizedIsInitialized = 2;
    public static final int ORDER_ID_FIELD_NUMBER = 1;
    private String orderId_;
    public boolean hasOrderId() {
      return ((bitField0_ & 0x00000001) != 0);
    }
    public String getOrderId() {
      return orderId_;
    }
    public com.google.protobuf.ByteString
        getOrderIdBytes() {
      return com.google.protobuf.ByteString.copyFromUtf8(orderId_);
    }
    private void setOrderId(
        String value) {
      value.getClass();
  bitField0_ |= 0x00000001;
      orderId_ = value;
    }
    private void setOrderIdBytes(
        com.google.protobuf.ByteString value) {
      orderId_ = value.toStringUtf8();
      bitField0_ |= 0x00000001;
    }
    private void clearOrderId() {
      bitField0_ = (bitField0_ & ~0x00000001);
      orderId_ = getDefaultInstance().getOrderId();
    }

    public static final int SALE_FIELD_NUMBER = 2;
    private double sale_;
    public boolean hasSale() {
      return ((bitField0_ & 0x00000002) != 0);
    }
    public double getSale() {
      return sale_;
    }
    private void setSale(double value) {
      bitField0_ |= 0x00000002;
      sale_ = value;
    }
    private void clearSale() {
      bitField0_ = (bitField0_ & ~0x00000002);
      sale_ = 0D;
    }

    public static final int CURRENCY_FIELD_NUMBER = 3;
    private String currency_;
    public boolean hasCurrency() {
      return ((bitField0_ & 0x00000004) != 0);
    }
    public String getCurrency() {
      return currency_;
    }
    public com.google.protobuf.ByteString
        getCurrencyBytes() {
      return com.google.protobuf.ByteString.copyFromUtf8(currency_);
    }
    private void setCurrency(
        String value) {
      value.getClass();
  bitField0_ |= 0x00000004;
      currency_ = value;
    }
    private void setCurrencyBytes(
        com.google.protobuf.ByteString value) {
      currency_ = value.toStringUtf8();
      bitField0_ |= 0x00000004;
    }
    private void clearCurrency() {
      bitField0_ = (bitField0_ & ~0x00000004);
      currency_ = getDefaultInstance().getCurrency();
    }

    public static final int ORDER_STATUS_FIELD_NUMBER = 4;
    private String orderStatus_;
    public boolean hasOrderStatus() {
      return ((bitField0_ & 0x00000008) != 0);
    }
    public String getOrderStatus() {
      return orderStatus_;
    }
    public com.google.protobuf.ByteString
        getOrderStatusBytes() {
      return com.google.protobuf.ByteString.copyFromUtf8(orderStatus_);
    }
    private void setOrderStatus(
        String value) {
      value.getClass();
  bitField0_ |= 0x00000008;
      orderStatus_ = value;
    }
    private void setOrderStatusBytes(
        com.google.protobuf.ByteString value) {
      orderStatus_ = value.toStringUtf8();
      bitField0_ |= 0x00000008;
    }
    private void clearOrderStatus() {
      bitField0_ = (bitField0_ & ~0x00000008);
      orderStatus_ = getDefaultInstance().getOrderStatus();
    }

    public static final int EMAIL_FIELD_NUMBER = 5;
    private String email_;
    public boolean hasEmail() {
      return ((bitField0_ & 0x00000010) != 0);
    }
    public String getEmail() {
      return email_;
    }
    public com.google.protobuf.ByteString
        getEmailBytes() {
      return com.google.protobuf.ByteString.copyFromUtf8(email_);
    }
    private void setEmail(
        String value) {
      value.getClass();
  bitField0_ |= 0x00000010;
      email_ = value;
    }
    private void setEmailBytes(
        com.google.protobuf.ByteString value) {
      email_ = value.toStringUtf8();
      bitField0_ |= 0x00000010;
    }
    private void clearEmail() {
      bitField0_ = (bitField0_ & ~0x00000010);
      email_ = getDefaultInstance().getEmail();
    }

    public static final int FIRST_NAME_FIELD_NUMBER = 6;
    private String firstName_;
    public boolean hasFirstName() {
      return ((bitField0_ & 0x00000020) != 0);
    }
    public String getFirstName() {
      return firstName_;
    }
    public com.google.protobuf.ByteString
        getFirstNameBytes() {
      return com.google.protobuf.ByteString.copyFromUtf8(firstName_);
    }
    private void setFirstName(
        String value) {
      value.getClass();
  bitField0_ |= 0x00000020;
      firstName_ = value;
    }
    private void setFirstNameBytes(
        com.google.protobuf.ByteString value) {
      firstName_ = value.toStringUtf8();
      bitField0_ |= 0x00000020;
    }
    private void clearFirstName() {
      bitField0_ = (bitField0_ & ~0x00000020);
      firstName_ = getDefaultInstance().getFirstName();
    }

    public static final int LAST_NAME_FIELD_NUMBER = 7;
    private String lastName_;
    public boolean hasLastName() {
      return ((bitField0_ & 0x00000040) != 0);
    }
    public String getLastName() {
      return lastName_;
    }
    public com.google.protobuf.ByteString
        getLastNameBytes() {
      return com.google.protobuf.ByteString.copyFromUtf8(lastName_);
    }
    private void setLastName(
        String value) {
      value.getClass();
  bitField0_ |= 0x00000040;
      lastName_ = value;
    }
    private void setLastNameBytes(
        com.google.protobuf.ByteString value) {
      lastName_ = value.toStringUtf8();
      bitField0_ |= 0x00000040;
    }
    private void clearLastName() {
      bitField0_ = (bitField0_ & ~0x00000040);
      lastName_ = getDefaultInstance().getLastName();
    }

    public static final int ADDRESS1_FIELD_NUMBER = 8;
    private String address1_;
    public boolean hasAddress1() {
      return ((bitField0_ & 0x00000080) != 0);
    }
    public String getAddress1() {
      return address1_;
    }
    public com.google.protobuf.ByteString
        getAddress1Bytes() {
      return com.google.protobuf.ByteString.copyFromUtf8(address1_);
    }
    private void setAddress1(
        String value) {
      value.getClass();
  bitField0_ |= 0x00000080;
      address1_ = value;
    }
    private void setAddress1Bytes(
        com.google.protobuf.ByteString value) {
      address1_ = value.toStringUtf8();
      bitField0_ |= 0x00000080;
    }
    private void clearAddress1() {
      bitField0_ = (bitField0_ & ~0x00000080);
      address1_ = getDefaultInstance().getAddress1();
    }

    public static final int ADDRESS2_FIELD_NUMBER = 9;
    private String address2_;
    public boolean hasAddress2() {
      return ((bitField0_ & 0x00000100) != 0);
    }
    public String getAddress2() {
      return address2_;
    }
    public com.google.protobuf.ByteString
        getAddress2Bytes() {
      return com.google.protobuf.ByteString.copyFromUtf8(address2_);
    }
    private void setAddress2(
        String value) {
      value.getClass();
  bitField0_ |= 0x00000100;
      address2_ = value;
    }
    private void setAddress2Bytes(
        com.google.protobuf.ByteString value) {
      address2_ = value.toStringUtf8();
      bitField0_ |= 0x00000100;
    }
    private void clearAddress2() {
      bitField0_ = (bitField0_ & ~0x00000100);
      address2_ = getDefaultInstance().getAddress2();
    }

    public static final int PHONE_FIELD_NUMBER = 10;
    private String phone_;
    public boolean hasPhone() {
      return ((bitField0_ & 0x00000200) != 0);
    }
    public String getPhone() {
      return phone_;
    }
    public com.google.protobuf.ByteString
        getPhoneBytes() {
      return com.google.protobuf.ByteString.copyFromUtf8(phone_);
    }
    private void setPhone(
        String value) {
      value.getClass();
  bitField0_ |= 0x00000200;
      phone_ = value;
    }
    private void setPhoneBytes(
        com.google.protobuf.ByteString value) {
      phone_ = value.toStringUtf8();
      bitField0_ |= 0x00000200;
    }
    private void clearPhone() {
      bitField0_ = (bitField0_ & ~0x00000200);
      phone_ = getDefaultInstance().getPhone();
    }

    public static final int ZIP_FIELD_NUMBER = 11;
    private String zip_;
    public boolean hasZip() {
      return ((bitField0_ & 0x00000400) != 0);
    }
    public String getZip() {
      return zip_;
    }
    public com.google.protobuf.ByteString
        getZipBytes() {
      return com.google.protobuf.ByteString.copyFromUtf8(zip_);
    }
    private void setZip(
        String value) {
      value.getClass();
  bitField0_ |= 0x00000400;
      zip_ = value;
    }
    private void setZipBytes(
        com.google.protobuf.ByteString value) {
      zip_ = value.toStringUtf8();
      bitField0_ |= 0x00000400;
    }
    private void clearZip() {
      bitField0_ = (bitField0_ & ~0x00000400);
      zip_ = getDefaultInstance().getZip();
    }

    public static final int COUNTRY_FIELD_NUMBER = 12;
    private String country_;
    public boolean hasCountry() {
      return ((bitField0_ & 0x00000800) != 0);
    }
    public String getCountry() {
      return country_;
    }
    public com.google.protobuf.ByteString
        getCountryBytes() {
      return com.google.protobuf.ByteString.copyFromUtf8(country_);
    }
    private void setCountry(
        String value) {
      value.getClass();
  bitField0_ |= 0x00000800;
      country_ = value;
    }
    private void setCountryBytes(
        com.google.protobuf.ByteString value) {
      country_ = value.toStringUtf8();
      bitField0_ |= 0x00000800;
    }
    private void clearCountry() {
      bitField0_ = (bitField0_ & ~0x00000800);
      country_ = getDefaultInstance().getCountry();
    }

    public static final int AGE_GROUP_FIELD_NUMBER = 13;
    private String ageGroup_;
    public boolean hasAgeGroup() {
      return ((bitField0_ & 0x00001000) != 0);
    }
    public String getAgeGroup() {
      return ageGroup_;
    }
    public com.google.protobuf.ByteString
        getAgeGroupBytes() {
      return com.google.protobuf.ByteString.copyFromUtf8(ageGroup_);
    }
    private void setAgeGroup(
        String value) {
      value.getClass();
  bitField0_ |= 0x00001000;
      ageGroup_ = value;
    }
    private void setAgeGroupBytes(
        com.google.protobuf.ByteString value) {
      ageGroup_ = value.toStringUtf8();
      bitField0_ |= 0x00001000;
    }
    private void clearAgeGroup() {
      bitField0_ = (bitField0_ & ~0x00001000);
      ageGroup_ = getDefaultInstance().getAgeGroup();
    }

    public static final int GENDER_FIELD_NUMBER = 14;
    private String gender_;
    public boolean hasGender() {
      return ((bitField0_ & 0x00002000) != 0);
    }
    public String getGender() {
      return gender_;
    }
    public com.google.protobuf.ByteString
        getGenderBytes() {
      return com.google.protobuf.ByteString.copyFromUtf8(gender_);
    }
    private void setGender(
        String value) {
      value.getClass();
  bitField0_ |= 0x00002000;
      gender_ = value;
    }
    private void setGenderBytes(
        com.google.protobuf.ByteString value) {
      gender_ = value.toStringUtf8();
      bitField0_ |= 0x00002000;
    }
    private void clearGender() {
      bitField0_ = (bitField0_ & ~0x00002000);
      gender_ = getDefaultInstance().getGender();
    }

    public static final int CUSTOM_VARIABLES_FIELD_NUMBER = 15;
    private com.google.protobuf.Internal.ProtobufList<KeyValueInt32String> customVariables_;
    public java.util.List<KeyValueInt32String> getCustomVariablesList() {
      return customVariables_;
    }
    public java.util.List<? extends KeyValueInt32StringOrBuilder>
        getCustomVariablesOrBuilderList() {
      return customVariables_;
    }
    public int getCustomVariablesCount() {
      return customVariables_.size();
    }
    public KeyValueInt32String getCustomVariables(int index) {
      return customVariables_.get(index);
    }
    public KeyValueInt32StringOrBuilder getCustomVariablesOrBuilder(
        int index) {
      return customVariables_.get(index);
    }
    private void ensureCustomVariablesIsMutable() {
      com.google.protobuf.Internal.ProtobufList<KeyValueInt32String> tmp = customVariables_;
      if (!tmp.isModifiable()) {
        customVariables_ =
            com.google.protobuf.GeneratedMessageLite.mutableCopy(tmp);
       }
    }

    private void setCustomVariables(
        int index, KeyValueInt32String value) {
      value.getClass();
  ensureCustomVariablesIsMutable();
      customVariables_.set(index, value);
    }
    private void addCustomVariables(KeyValueInt32String value) {
      value.getClass();
  ensureCustomVariablesIsMutable();
      customVariables_.add(value);
    }
    private void addCustomVariables(
        int index, KeyValueInt32String value) {
      value.getClass();
  ensureCustomVariablesIsMutable();
      customVariables_.add(index, value);
    }
    private void addAllCustomVariables(
        Iterable<? extends KeyValueInt32String> values) {
      ensureCustomVariablesIsMutable();
      AbstractMessageLite.addAll(values, customVariables_);
    }
    private void clearCustomVariables() {
      customVariables_ = emptyProtobufList();
    }
    private void removeCustomVariables(int index) {
      ensureCustomVariablesIsMutable();
      customVariables_.remove(index);
    }

    public static final int SYSTEM_VARIABLES_FIELD_NUMBER = 16;
    private com.google.protobuf.Internal.ProtobufList<KeyValueInt32String> systemVariables_;
    public java.util.List<KeyValueInt32String> getSystemVariablesList() {
      return systemVariables_;
    }
    public java.util.List<? extends KeyValueInt32StringOrBuilder>
        getSystemVariablesOrBuilderList() {
      return systemVariables_;
    }
    public int getSystemVariablesCount() {
      return systemVariables_.size();
    }
    public KeyValueInt32String getSystemVariables(int index) {
      return systemVariables_.get(index);
    }
    public KeyValueInt32StringOrBuilder getSystemVariablesOrBuilder(
        int index) {
      return systemVariables_.get(index);
    }
    private void ensureSystemVariablesIsMutable() {
      com.google.protobuf.Internal.ProtobufList<KeyValueInt32String> tmp = systemVariables_;
      if (!tmp.isModifiable()) {
        systemVariables_ =
            com.google.protobuf.GeneratedMessageLite.mutableCopy(tmp);
       }
    }

    private void setSystemVariables(
        int index, KeyValueInt32String value) {
      value.getClass();
  ensureSystemVariablesIsMutable();
      systemVariables_.set(index, value);
    }
    private void addSystemVariables(KeyValueInt32String value) {
      value.getClass();
  ensureSystemVariablesIsMutable();
      systemVariables_.add(value);
    }
    private void addSystemVariables(
        int index, KeyValueInt32String value) {
      value.getClass();
  ensureSystemVariablesIsMutable();
      systemVariables_.add(index, value);
    }
    private void addAllSystemVariables(
        Iterable<? extends KeyValueInt32String> values) {
      ensureSystemVariablesIsMutable();
      AbstractMessageLite.addAll(values, systemVariables_);
    }
    private void clearSystemVariables() {
      systemVariables_ = emptyProtobufList();
    }
    private void removeSystemVariables(int index) {
      ensureSystemVariablesIsMutable();
      systemVariables_.remove(index);
    }

    public static final int NUMERIC_SYSTEM_VARIABLES_FIELD_NUMBER = 17;
    private com.google.protobuf.Internal.ProtobufList<KeyValueInt32Double> numericSystemVariables_;
    public java.util.List<KeyValueInt32Double> getNumericSystemVariablesList() {
      return numericSystemVariables_;
    }
    public java.util.List<? extends KeyValueInt32DoubleOrBuilder>
        getNumericSystemVariablesOrBuilderList() {
      return numericSystemVariables_;
    }
    public int getNumericSystemVariablesCount() {
      return numericSystemVariables_.size();
    }
    public KeyValueInt32Double getNumericSystemVariables(int index) {
      return numericSystemVariables_.get(index);
    }
    public KeyValueInt32DoubleOrBuilder getNumericSystemVariablesOrBuilder(
        int index) {
      return numericSystemVariables_.get(index);
    }
    private void ensureNumericSystemVariablesIsMutable() {
      com.google.protobuf.Internal.ProtobufList<KeyValueInt32Double> tmp = numericSystemVariables_;
      if (!tmp.isModifiable()) {
        numericSystemVariables_ =
            com.google.protobuf.GeneratedMessageLite.mutableCopy(tmp);
       }
    }

    private void setNumericSystemVariables(
        int index, KeyValueInt32Double value) {
      value.getClass();
  ensureNumericSystemVariablesIsMutable();
      numericSystemVariables_.set(index, value);
    }
    private void addNumericSystemVariables(KeyValueInt32Double value) {
      value.getClass();
  ensureNumericSystemVariablesIsMutable();
      numericSystemVariables_.add(value);
    }
    private void addNumericSystemVariables(
        int index, KeyValueInt32Double value) {
      value.getClass();
  ensureNumericSystemVariablesIsMutable();
      numericSystemVariables_.add(index, value);
    }
    private void addAllNumericSystemVariables(
        Iterable<? extends KeyValueInt32Double> values) {
      ensureNumericSystemVariablesIsMutable();
      AbstractMessageLite.addAll(values, numericSystemVariables_);
    }
    private void clearNumericSystemVariables() {
      numericSystemVariables_ = emptyProtobufList();
    }
    private void removeNumericSystemVariables(int index) {
      ensureNumericSystemVariablesIsMutable();
      numericSystemVariables_.remove(index);
    }

    public static final int BASKET_SIZE_FIELD_NUMBER = 18;
    private int basketSize_;
    public boolean hasBasketSize() {
      return ((bitField0_ & 0x00004000) != 0);
    }
    public int getBasketSize() {
      return basketSize_;
    }
    private void setBasketSize(int value) {
      bitField0_ |= 0x00004000;
      basketSize_ = value;
    }
    private void clearBasketSize() {
      bitField0_ = (bitField0_ & ~0x00004000);
      basketSize_ = 0;
    }

    public static Order parseFrom(
        java.nio.ByteBuffer data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static Order parseFrom(
        java.nio.ByteBuffer data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static Order parseFrom(
        com.google.protobuf.ByteString data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static Order parseFrom(
        com.google.protobuf.ByteString data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static Order parseFrom(byte[] data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static Order parseFrom(
        byte[] data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static Order parseFrom(java.io.InputStream input)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static Order parseFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static Order parseFrom(
        com.google.protobuf.CodedInputStream input)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static Order parseFrom(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static Order parseDelimitedFrom(java.io.InputStream input)
        throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static Order parseDelimitedFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
      return (Builder) DEFAULT_INSTANCE.createBuilder();
    }
    public static Builder newBuilder(Order prototype) {
      return DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static final class Builder extends
        com.google.protobuf.GeneratedMessageLite.Builder<
          Order, Builder> implements
        OrderOrBuilder {
      // Construct using Order.newBuilder()
      private Builder() {
        super(DEFAULT_INSTANCE);
      }


      public boolean hasOrderId() {
        return instance.hasOrderId();
      }
      public String getOrderId() {
        return instance.getOrderId();
      }
      public com.google.protobuf.ByteString
          getOrderIdBytes() {
        return instance.getOrderIdBytes();
      }
      public Builder setOrderId(
          String value) {
        copyOnWrite();
        instance.setOrderId(value);
        return this;
      }
      public Builder setOrderIdBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setOrderIdBytes(value);
        return this;
      }
      public Builder clearOrderId() {
        copyOnWrite();
        instance.clearOrderId();
        return this;
      }

      public boolean hasSale() {
        return instance.hasSale();
      }
      public double getSale() {
        return instance.getSale();
      }
      public Builder setSale(double value) {
        copyOnWrite();
        instance.setSale(value);
        return this;
      }
      public Builder clearSale() {
        copyOnWrite();
        instance.clearSale();
        return this;
      }

      public boolean hasCurrency() {
        return instance.hasCurrency();
      }
      public String getCurrency() {
        return instance.getCurrency();
      }
      public com.google.protobuf.ByteString
          getCurrencyBytes() {
        return instance.getCurrencyBytes();
      }
      public Builder setCurrency(
          String value) {
        copyOnWrite();
        instance.setCurrency(value);
        return this;
      }
      public Builder setCurrencyBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setCurrencyBytes(value);
        return this;
      }
      public Builder clearCurrency() {
        copyOnWrite();
        instance.clearCurrency();
        return this;
      }

      public boolean hasOrderStatus() {
        return instance.hasOrderStatus();
      }
      public String getOrderStatus() {
        return instance.getOrderStatus();
      }
      public com.google.protobuf.ByteString
          getOrderStatusBytes() {
        return instance.getOrderStatusBytes();
      }
      public Builder setOrderStatus(
          String value) {
        copyOnWrite();
        instance.setOrderStatus(value);
        return this;
      }
      public Builder setOrderStatusBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setOrderStatusBytes(value);
        return this;
      }
      public Builder clearOrderStatus() {
        copyOnWrite();
        instance.clearOrderStatus();
        return this;
      }

      public boolean hasEmail() {
        return instance.hasEmail();
      }
      public String getEmail() {
        return instance.getEmail();
      }
      public com.google.protobuf.ByteString
          getEmailBytes() {
        return instance.getEmailBytes();
      }
      public Builder setEmail(
          String value) {
        copyOnWrite();
        instance.setEmail(value);
        return this;
      }
      public Builder setEmailBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setEmailBytes(value);
        return this;
      }
      public Builder clearEmail() {
        copyOnWrite();
        instance.clearEmail();
        return this;
      }

      public boolean hasFirstName() {
        return instance.hasFirstName();
      }
      public String getFirstName() {
        return instance.getFirstName();
      }
      public com.google.protobuf.ByteString
          getFirstNameBytes() {
        return instance.getFirstNameBytes();
      }
      public Builder setFirstName(
          String value) {
        copyOnWrite();
        instance.setFirstName(value);
        return this;
      }
      public Builder setFirstNameBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setFirstNameBytes(value);
        return this;
      }
      public Builder clearFirstName() {
        copyOnWrite();
        instance.clearFirstName();
        return this;
      }

      public boolean hasLastName() {
        return instance.hasLastName();
      }
      public String getLastName() {
        return instance.getLastName();
      }
      public com.google.protobuf.ByteString
          getLastNameBytes() {
        return instance.getLastNameBytes();
      }
      public Builder setLastName(
          String value) {
        copyOnWrite();
        instance.setLastName(value);
        return this;
      }
      public Builder setLastNameBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setLastNameBytes(value);
        return this;
      }
      public Builder clearLastName() {
        copyOnWrite();
        instance.clearLastName();
        return this;
      }

      public boolean hasAddress1() {
        return instance.hasAddress1();
      }
      public String getAddress1() {
        return instance.getAddress1();
      }
      public com.google.protobuf.ByteString
          getAddress1Bytes() {
        return instance.getAddress1Bytes();
      }
      public Builder setAddress1(
          String value) {
        copyOnWrite();
        instance.setAddress1(value);
        return this;
      }
      public Builder setAddress1Bytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setAddress1Bytes(value);
        return this;
      }
      public Builder clearAddress1() {
        copyOnWrite();
        instance.clearAddress1();
        return this;
      }

      public boolean hasAddress2() {
        return instance.hasAddress2();
      }
      public String getAddress2() {
        return instance.getAddress2();
      }
      public com.google.protobuf.ByteString
          getAddress2Bytes() {
        return instance.getAddress2Bytes();
      }
      public Builder setAddress2(
          String value) {
        copyOnWrite();
        instance.setAddress2(value);
        return this;
      }
      public Builder setAddress2Bytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setAddress2Bytes(value);
        return this;
      }
      public Builder clearAddress2() {
        copyOnWrite();
        instance.clearAddress2();
        return this;
      }

      public boolean hasPhone() {
        return instance.hasPhone();
      }
      public String getPhone() {
        return instance.getPhone();
      }
      public com.google.protobuf.ByteString
          getPhoneBytes() {
        return instance.getPhoneBytes();
      }
      public Builder setPhone(
          String value) {
        copyOnWrite();
        instance.setPhone(value);
        return this;
      }
      public Builder setPhoneBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setPhoneBytes(value);
        return this;
      }
      public Builder clearPhone() {
        copyOnWrite();
        instance.clearPhone();
        return this;
      }

      public boolean hasZip() {
        return instance.hasZip();
      }
      public String getZip() {
        return instance.getZip();
      }
      public com.google.protobuf.ByteString
          getZipBytes() {
        return instance.getZipBytes();
      }
      public Builder setZip(
          String value) {
        copyOnWrite();
        instance.setZip(value);
        return this;
      }
      public Builder setZipBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setZipBytes(value);
        return this;
      }
      public Builder clearZip() {
        copyOnWrite();
        instance.clearZip();
        return this;
      }

      public boolean hasCountry() {
        return instance.hasCountry();
      }
      public String getCountry() {
        return instance.getCountry();
      }
      public com.google.protobuf.ByteString
          getCountryBytes() {
        return instance.getCountryBytes();
      }
      public Builder setCountry(
          String value) {
        copyOnWrite();
        instance.setCountry(value);
        return this;
      }
      public Builder setCountryBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setCountryBytes(value);
        return this;
      }
      public Builder clearCountry() {
        copyOnWrite();
        instance.clearCountry();
        return this;
      }

      public boolean hasAgeGroup() {
        return instance.hasAgeGroup();
      }
      public String getAgeGroup() {
        return instance.getAgeGroup();
      }
      public com.google.protobuf.ByteString
          getAgeGroupBytes() {
        return instance.getAgeGroupBytes();
      }
      public Builder setAgeGroup(
          String value) {
        copyOnWrite();
        instance.setAgeGroup(value);
        return this;
      }
      public Builder setAgeGroupBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setAgeGroupBytes(value);
        return this;
      }
      public Builder clearAgeGroup() {
        copyOnWrite();
        instance.clearAgeGroup();
        return this;
      }

      public boolean hasGender() {
        return instance.hasGender();
      }
      public String getGender() {
        return instance.getGender();
      }
      public com.google.protobuf.ByteString
          getGenderBytes() {
        return instance.getGenderBytes();
      }
      public Builder setGender(
          String value) {
        copyOnWrite();
        instance.setGender(value);
        return this;
      }
      public Builder setGenderBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setGenderBytes(value);
        return this;
      }
      public Builder clearGender() {
        copyOnWrite();
        instance.clearGender();
        return this;
      }

      public java.util.List<KeyValueInt32String> getCustomVariablesList() {
        return java.util.Collections.unmodifiableList(
            instance.getCustomVariablesList());
      }
      public int getCustomVariablesCount() {
        return instance.getCustomVariablesCount();
      }
      public KeyValueInt32String getCustomVariables(int index) {
        return instance.getCustomVariables(index);
      }
      public Builder setCustomVariables(
          int index, KeyValueInt32String value) {
        copyOnWrite();
        instance.setCustomVariables(index, value);
        return this;
      }
      public Builder setCustomVariables(
          int index, KeyValueInt32String.Builder builderForValue) {
        copyOnWrite();
        instance.setCustomVariables(index,
            builderForValue.build());
        return this;
      }
      public Builder addCustomVariables(KeyValueInt32String value) {
        copyOnWrite();
        instance.addCustomVariables(value);
        return this;
      }
      public Builder addCustomVariables(
          int index, KeyValueInt32String value) {
        copyOnWrite();
        instance.addCustomVariables(index, value);
        return this;
      }
      public Builder addCustomVariables(
          KeyValueInt32String.Builder builderForValue) {
        copyOnWrite();
        instance.addCustomVariables(builderForValue.build());
        return this;
      }
      public Builder addCustomVariables(
          int index, KeyValueInt32String.Builder builderForValue) {
        copyOnWrite();
        instance.addCustomVariables(index,
            builderForValue.build());
        return this;
      }
      public Builder addAllCustomVariables(
          Iterable<? extends KeyValueInt32String> values) {
        copyOnWrite();
        instance.addAllCustomVariables(values);
        return this;
      }
      public Builder clearCustomVariables() {
        copyOnWrite();
        instance.clearCustomVariables();
        return this;
      }
      public Builder removeCustomVariables(int index) {
        copyOnWrite();
        instance.removeCustomVariables(index);
        return this;
      }

      public java.util.List<KeyValueInt32String> getSystemVariablesList() {
        return java.util.Collections.unmodifiableList(
            instance.getSystemVariablesList());
      }
      public int getSystemVariablesCount() {
        return instance.getSystemVariablesCount();
      }
      public KeyValueInt32String getSystemVariables(int index) {
        return instance.getSystemVariables(index);
      }
      public Builder setSystemVariables(
          int index, KeyValueInt32String value) {
        copyOnWrite();
        instance.setSystemVariables(index, value);
        return this;
      }
      public Builder setSystemVariables(
          int index, KeyValueInt32String.Builder builderForValue) {
        copyOnWrite();
        instance.setSystemVariables(index,
            builderForValue.build());
        return this;
      }
      public Builder addSystemVariables(KeyValueInt32String value) {
        copyOnWrite();
        instance.addSystemVariables(value);
        return this;
      }
      public Builder addSystemVariables(
          int index, KeyValueInt32String value) {
        copyOnWrite();
        instance.addSystemVariables(index, value);
        return this;
      }
      public Builder addSystemVariables(
          KeyValueInt32String.Builder builderForValue) {
        copyOnWrite();
        instance.addSystemVariables(builderForValue.build());
        return this;
      }
      public Builder addSystemVariables(
          int index, KeyValueInt32String.Builder builderForValue) {
        copyOnWrite();
        instance.addSystemVariables(index,
            builderForValue.build());
        return this;
      }
      public Builder addAllSystemVariables(
          Iterable<? extends KeyValueInt32String> values) {
        copyOnWrite();
        instance.addAllSystemVariables(values);
        return this;
      }
      public Builder clearSystemVariables() {
        copyOnWrite();
        instance.clearSystemVariables();
        return this;
      }
      public Builder removeSystemVariables(int index) {
        copyOnWrite();
        instance.removeSystemVariables(index);
        return this;
      }

      public java.util.List<KeyValueInt32Double> getNumericSystemVariablesList() {
        return java.util.Collections.unmodifiableList(
            instance.getNumericSystemVariablesList());
      }
      public int getNumericSystemVariablesCount() {
        return instance.getNumericSystemVariablesCount();
      }
      public KeyValueInt32Double getNumericSystemVariables(int index) {
        return instance.getNumericSystemVariables(index);
      }
      public Builder setNumericSystemVariables(
          int index, KeyValueInt32Double value) {
        copyOnWrite();
        instance.setNumericSystemVariables(index, value);
        return this;
      }
      public Builder setNumericSystemVariables(
          int index, KeyValueInt32Double.Builder builderForValue) {
        copyOnWrite();
        instance.setNumericSystemVariables(index,
            builderForValue.build());
        return this;
      }
      public Builder addNumericSystemVariables(KeyValueInt32Double value) {
        copyOnWrite();
        instance.addNumericSystemVariables(value);
        return this;
      }
      public Builder addNumericSystemVariables(
          int index, KeyValueInt32Double value) {
        copyOnWrite();
        instance.addNumericSystemVariables(index, value);
        return this;
      }
      public Builder addNumericSystemVariables(
          KeyValueInt32Double.Builder builderForValue) {
        copyOnWrite();
        instance.addNumericSystemVariables(builderForValue.build());
        return this;
      }
      public Builder addNumericSystemVariables(
          int index, KeyValueInt32Double.Builder builderForValue) {
        copyOnWrite();
        instance.addNumericSystemVariables(index,
            builderForValue.build());
        return this;
      }
      public Builder addAllNumericSystemVariables(
          Iterable<? extends KeyValueInt32Double> values) {
        copyOnWrite();
        instance.addAllNumericSystemVariables(values);
        return this;
      }
      public Builder clearNumericSystemVariables() {
        copyOnWrite();
        instance.clearNumericSystemVariables();
        return this;
      }
      public Builder removeNumericSystemVariables(int index) {
        copyOnWrite();
        instance.removeNumericSystemVariables(index);
        return this;
      }

      public boolean hasBasketSize() {
        return instance.hasBasketSize();
      }
      public int getBasketSize() {
        return instance.getBasketSize();
      }
      public Builder setBasketSize(int value) {
        copyOnWrite();
        instance.setBasketSize(value);
        return this;
      }
      public Builder clearBasketSize() {
        copyOnWrite();
        instance.clearBasketSize();
        return this;
      }
    }
    @SuppressWarnings("unchecked")
    @Override
    protected final Object dynamicMethod(
        com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
        Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new Order();
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        case BUILD_MESSAGE_INFO: {
            Object[] objects = new Object[] {
              "bitField0_",
              "orderId_",
              "sale_",
              "currency_",
              "orderStatus_",
              "email_",
              "firstName_",
              "lastName_",
              "address1_",
              "address2_",
              "phone_",
              "zip_",
              "country_",
              "ageGroup_",
              "gender_",
              "customVariables_",
              KeyValueInt32String.class,
              "systemVariables_",
              KeyValueInt32String.class,
              "numericSystemVariables_",
              KeyValueInt32Double.class,
              "basketSize_",
            };
            // Encoded field layout (numbers, types, presence bits) read by the protobuf runtime.
            String info =
                "\u0001\u0012\u0000\u0001\u0001\u0012\u0012\u0000\u0003\u0003\u0001\u1008\u0000" +
                "\u0002\u1000\u0001\u0003\u1008\u0002\u0004\u1008\u0003\u0005\u1008\u0004\u0006" +
                "\u1008\u0005\u0007\u1008\u0006\b\u1008\u0007\t\u1008\b\n\u1008\t\u000b\u1008\n" +
                "\f\u1008\u000b\r\u1008\f\u000e\u1008\r\u000f\u041b\u0010\u041b\u0011\u041b\u0012" +
                "\u1004\u000e";
            return newMessageInfo(DEFAULT_INSTANCE, info, objects);
        }
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          com.google.protobuf.Parser<Order> parser = PARSER;
          if (parser == null) {
            synchronized (Order.class) {
              parser = PARSER;
              if (parser == null) {
                parser =
                    new DefaultInstanceBasedParser<Order>(
                        DEFAULT_INSTANCE);
                PARSER = parser;
              }
            }
          }
          return parser;
      }
      case GET_MEMOIZED_IS_INITIALIZED: {
        return memoizedIsInitialized;
      }
      case SET_MEMOIZED_IS_INITIALIZED: {
        memoizedIsInitialized = arg0 == null ? (byte) 0 : (byte) 1;
        return null;
      }
      }
      throw new UnsupportedOperationException();
    }


    private static final Order DEFAULT_INSTANCE;
    static {
      DEFAULT_INSTANCE = new Order();
      com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
        Order.class, DEFAULT_INSTANCE);
    }

    public static Order getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile com.google.protobuf.Parser<Order> PARSER;

    public static com.google.protobuf.Parser<Order> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }

  public interface KeyValueInt32StringOrBuilder extends
      com.google.protobuf.MessageLiteOrBuilder {

    boolean hasKey();
    int getKey();

    boolean hasValue();
    String getValue();
    com.google.protobuf.ByteString
        getValueBytes();

    @Override
    com.google.protobuf.MessageLite getDefaultInstanceForType();

    @Override
    boolean isInitialized();
  }
  public  static final class KeyValueInt32String extends
      com.google.protobuf.GeneratedMessageLite<
          KeyValueInt32String, KeyValueInt32String.Builder> implements
      KeyValueInt32StringOrBuilder {
    private KeyValueInt32String() {
      value_ = "";
    }
    private int bitField0_;
    private byte memoizedIsInitialized = 2;
    public static final int KEY_FIELD_NUMBER = 1;
    private int key_;
    public boolean hasKey() {
      return ((bitField0_ & 0x00000001) != 0);
    }
    public int getKey() {
      return key_;
    }
    private void setKey(int value) {
      bitField0_ |= 0x00000001;
      key_ = value;
    }
    private void clearKey() {
      bitField0_ = (bitField0_ & ~0x00000001);
      key_ = 0;
    }

    public static final int VALUE_FIELD_NUMBER = 2;
    private String value_;
    public boolean hasValue() {
      return ((bitField0_ & 0x00000002) != 0);
    }
    public String getValue() {
      return value_;
    }
    public com.google.protobuf.ByteString
        getValueBytes() {
      return com.google.protobuf.ByteString.copyFromUtf8(value_);
    }
    private void setValue(
        String value) {
      value.getClass();
  bitField0_ |= 0x00000002;
      value_ = value;
    }
    private void setValueBytes(
        com.google.protobuf.ByteString value) {
      value_ = value.toStringUtf8();
      bitField0_ |= 0x00000002;
    }
    private void clearValue() {
      bitField0_ = (bitField0_ & ~0x00000002);
      value_ = getDefaultInstance().getValue();
    }

    public static KeyValueInt32String parseFrom(
        java.nio.ByteBuffer data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static KeyValueInt32String parseFrom(
        java.nio.ByteBuffer data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static KeyValueInt32String parseFrom(
        com.google.protobuf.ByteString data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static KeyValueInt32String parseFrom(
        com.google.protobuf.ByteString data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static KeyValueInt32String parseFrom(byte[] data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static KeyValueInt32String parseFrom(
        byte[] data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static KeyValueInt32String parseFrom(java.io.InputStream input)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static KeyValueInt32String parseFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static KeyValueInt32String parseFrom(
        com.google.protobuf.CodedInputStream input)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static KeyValueInt32String parseFrom(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static KeyValueInt32String parseDelimitedFrom(java.io.InputStream input)
        throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static KeyValueInt32String parseDelimitedFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
      return (Builder) DEFAULT_INSTANCE.createBuilder();
    }
    public static Builder newBuilder(KeyValueInt32String prototype) {
      return DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static final class Builder extends
        com.google.protobuf.GeneratedMessageLite.Builder<
          KeyValueInt32String, Builder> implements
        KeyValueInt32StringOrBuilder {
      // Construct using KeyValueInt32String.newBuilder()
      private Builder() {
        super(DEFAULT_INSTANCE);
      }


      public boolean hasKey() {
        return instance.hasKey();
      }
      public int getKey() {
        return instance.getKey();
      }
      public Builder setKey(int value) {
        copyOnWrite();
        instance.setKey(value);
        return this;
      }
      public Builder clearKey() {
        copyOnWrite();
        instance.clearKey();
        return this;
      }

      public boolean hasValue() {
        return instance.hasValue();
      }
      public String getValue() {
        return instance.getValue();
      }
      public com.google.protobuf.ByteString
          getValueBytes() {
        return instance.getValueBytes();
      }
      public Builder setValue(
          String value) {
        copyOnWrite();
        instance.setValue(value);
        return this;
      }
      public Builder setValueBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setValueBytes(value);
        return this;
      }
      public Builder clearValue() {
        copyOnWrite();
        instance.clearValue();
        return this;
      }
    }
    @SuppressWarnings("unchecked")
    @Override
    protected final Object dynamicMethod(
        com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
        Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new KeyValueInt32String();
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        case BUILD_MESSAGE_INFO: {
            Object[] objects = new Object[] {
              "bitField0_",
              "key_",
              "value_",
            };
            // Encoded field layout (numbers, types, presence bits) read by the protobuf runtime.
            String info =
                "\u0001\u0002\u0000\u0001\u0001\u0002\u0002\u0000\u0000\u0002\u0001\u1504\u0000" +
                "\u0002\u1508\u0001";
            return newMessageInfo(DEFAULT_INSTANCE, info, objects);
        }
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          com.google.protobuf.Parser<KeyValueInt32String> parser = PARSER;
          if (parser == null) {
            synchronized (KeyValueInt32String.class) {
              parser = PARSER;
              if (parser == null) {
                parser =
                    new DefaultInstanceBasedParser<KeyValueInt32String>(
                        DEFAULT_INSTANCE);
                PARSER = parser;
              }
            }
          }
          return parser;
      }
      case GET_MEMOIZED_IS_INITIALIZED: {
        return memoizedIsInitialized;
      }
      case SET_MEMOIZED_IS_INITIALIZED: {
        memoizedIsInitialized = arg0 == null ? (byte) 0 : (byte) 1;
        return null;
      }
      }
      throw new UnsupportedOperationException();
    }


    private static final KeyValueInt32String DEFAULT_INSTANCE;
    static {
      DEFAULT_INSTANCE = new KeyValueInt32String();
      com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
        KeyValueInt32String.class, DEFAULT_INSTANCE);
    }

    public static KeyValueInt32String getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile com.google.protobuf.Parser<KeyValueInt32String> PARSER;

    public static com.google.protobuf.Parser<KeyValueInt32String> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }

  public interface KeyValueInt32DoubleOrBuilder extends
      com.google.protobuf.MessageLiteOrBuilder {

    boolean hasKey();
    int getKey();

    boolean hasValue();
    double getValue();

    @Override
    com.google.protobuf.MessageLite getDefaultInstanceForType();

    @Override
    boolean isInitialized();
  }
  public  static final class KeyValueInt32Double extends
      com.google.protobuf.GeneratedMessageLite<
          KeyValueInt32Double, KeyValueInt32Double.Builder> implements
      KeyValueInt32DoubleOrBuilder {
    private KeyValueInt32Double() {
    }
    private int bitField0_;
    private byte memoizedIsInitialized = 2;
    public static final int KEY_FIELD_NUMBER = 1;
    private int key_;
    public boolean hasKey() {
      return ((bitField0_ & 0x00000001) != 0);
    }
    public int getKey() {
      return key_;
    }
    private void setKey(int value) {
      bitField0_ |= 0x00000001;
      key_ = value;
    }
    private void clearKey() {
      bitField0_ = (bitField0_ & ~0x00000001);
      key_ = 0;
    }

    public static final int VALUE_FIELD_NUMBER = 2;
    private double value_;
    public boolean hasValue() {
      return ((bitField0_ & 0x00000002) != 0);
    }
    public double getValue() {
      return value_;
    }
    private void setValue(double value) {
      bitField0_ |= 0x00000002;
      value_ = value;
    }
    private void clearValue() {
      bitField0_ = (bitField0_ & ~0x00000002);
      value_ = 0D;
    }

    public static KeyValueInt32Double parseFrom(
        java.nio.ByteBuffer data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static KeyValueInt32Double parseFrom(
        java.nio.ByteBuffer data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static KeyValueInt32Double parseFrom(
        com.google.protobuf.ByteString data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static KeyValueInt32Double parseFrom(
        com.google.protobuf.ByteString data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static KeyValueInt32Double parseFrom(byte[] data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static KeyValueInt32Double parseFrom(
        byte[] data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static KeyValueInt32Double parseFrom(java.io.InputStream input)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static KeyValueInt32Double parseFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static KeyValueInt32Double parseFrom(
        com.google.protobuf.CodedInputStream input)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static KeyValueInt32Double parseFrom(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static KeyValueInt32Double parseDelimitedFrom(java.io.InputStream input)
        throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static KeyValueInt32Double parseDelimitedFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
      return (Builder) DEFAULT_INSTANCE.createBuilder();
    }
    public static Builder newBuilder(KeyValueInt32Double prototype) {
      return DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static final class Builder extends
        com.google.protobuf.GeneratedMessageLite.Builder<
          KeyValueInt32Double, Builder> implements
        KeyValueInt32DoubleOrBuilder {
      // Construct using KeyValueInt32Double.newBuilder()
      private Builder() {
        super(DEFAULT_INSTANCE);
      }


      public boolean hasKey() {
        return instance.hasKey();
      }
      public int getKey() {
        return instance.getKey();
      }
      public Builder setKey(int value) {
        copyOnWrite();
        instance.setKey(value);
        return this;
      }
      public Builder clearKey() {
        copyOnWrite();
        instance.clearKey();
        return this;
      }

      public boolean hasValue() {
        return instance.hasValue();
      }
      public double getValue() {
        return instance.getValue();
      }
      public Builder setValue(double value) {
        copyOnWrite();
        instance.setValue(value);
        return this;
      }
      public Builder clearValue() {
        copyOnWrite();
        instance.clearValue();
        return this;
      }
    }
    @SuppressWarnings("unchecked")
    @Override
    protected final Object dynamicMethod(
        com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
        Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new KeyValueInt32Double();
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        case BUILD_MESSAGE_INFO: {
            Object[] objects = new Object[] {
              "bitField0_",
              "key_",
              "value_",
            };
            // Encoded field layout (numbers, types, presence bits) read by the protobuf runtime.
            String info =
                "\u0001\u0002\u0000\u0001\u0001\u0002\u0002\u0000\u0000\u0002\u0001\u1504\u0000" +
                "\u0002\u1500\u0001";
            return newMessageInfo(DEFAULT_INSTANCE, info, objects);
        }
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          com.google.protobuf.Parser<KeyValueInt32Double> parser = PARSER;
          if (parser == null) {
            synchronized (KeyValueInt32Double.class) {
              parser = PARSER;
              if (parser == null) {
                parser =
                    new DefaultInstanceBasedParser<KeyValueInt32Double>(
                        DEFAULT_INSTANCE);
                PARSER = parser;
              }
            }
          }
          return parser;
      }
      case GET_MEMOIZED_IS_INITIALIZED: {
        return memoizedIsInitialized;
      }
      case SET_MEMOIZED_IS_INITIALIZED: {
        memoizedIsInitialized = arg0 == null ? (byte) 0 : (byte) 1;
        return null;
      }
      }
      throw new UnsupportedOperationException();
    }


    private static final KeyValueInt32Double DEFAULT_INSTANCE;
    static {
      DEFAULT_INSTANCE = new KeyValueInt32Double();
      com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
        KeyValueInt32Double.class, DEFAULT_INSTANCE);
    }

    public static KeyValueInt32Double getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile com.google.protobuf.Parser<KeyValueInt32Double> PARSER;

    public static com.google.protobuf.Parser<KeyValueInt32Double> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }
}

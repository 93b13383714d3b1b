package com.ixridor.mobile.contracts.tracking;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public final class SdkDataContract {

    private SdkDataContract() {
    }

    public static final class SdkData extends GeneratedMessageLite<SdkData, SdkData.Builder> implements SdkDataOrBuilder {

        public static final int ADVERTISER_TRACKING_ENABLED_FIELD_NUMBER = 5;
        public static final int ADVERTISING_ID_FIELD_NUMBER = 1;
        public static final int APPLICATION_PACKAGE_NAME_FIELD_NUMBER = 4;
        public static final int BUNDLE_ID_FIELD_NUMBER = 3;
        public static final int BUNDLE_SHORT_VERSION_FIELD_NUMBER = 7;
        public static final int BUNDLE_VERSION_FIELD_NUMBER = 6;
        public static final int GDPRCONSENT_FIELD_NUMBER = 10;
        public static final int GDPR_FIELD_NUMBER = 9;
        public static final int SDK_FIELD_NUMBER = 8;
        public static final int TP_ID_FIELD_NUMBER = 2;
        public static final int US_PRIVACY_FIELD_NUMBER = 11;

        private SdkData() {
        }

        private int gdpr_;
        private String advertisingId_ = "";
        private String tpId_ = "", bundleId_ = "", applicationPackageName_ = "";
        private String advertiserTrackingEnabled_ = "", bundleVersion_ = "";
        private String bundleShortVersion_ = "", sdk_ = "", gdprConsent_ = "";
        private String usPrivacy_ = "";

        private void clearAdvertisingId() {
            bitField0_ &= -2;
            advertisingId_ = getDefaultInstance().getAdvertisingId();
        }

        @Override
        public boolean hasAdvertisingId() {
            return (bitField0_ & 0x1) != 0;
        }

        @Override
        public String getAdvertisingId() {
            return advertisingId_;
        }

        @Override
        public ByteString
        getAdvertisingIdBytes() {
            return ByteString.copyFromUtf8(advertisingId_);
        }

        private void setAdvertisingId(String value) {
            value.getClass();
            bitField0_ |= 1;
            advertisingId_ = value;
        }

        private void setAdvertisingIdBytes(ByteString value) {
            advertisingId_ = value.toStringUtf8();

            bitField0_ |= 1;
        }

        @Override
        public boolean hasTpId() {
            return (bitField0_ & 0x2) != 0;
        }

        @Override
        public String getTpId() {
            return tpId_;
        }

        @Override
        public ByteString
        getTpIdBytes() {
            return ByteString.copyFromUtf8(tpId_);
        }

        private void setTpId(String value) {
            value.getClass();
            bitField0_ |= 0x2;
            tpId_ = value;
        }

        private void setTpIdBytes(ByteString value) {
            tpId_ = value.toStringUtf8();

            bitField0_ |= 0x2;
        }

        private void clearTpId() {
            bitField0_ &= -3;
            tpId_ = getDefaultInstance().getTpId();
        }

        @Override
        public boolean hasBundleId() {
            return (bitField0_ & 0x4) != 0;
        }

        @Override
        public String getBundleId() {
            return bundleId_;
        }

        @Override
        public ByteString
        getBundleIdBytes() {
            return ByteString.copyFromUtf8(bundleId_);
        }

        private void setBundleId(String value) {
            value.getClass();
            bitField0_ |= 0x4;
            bundleId_ = value;
        }

        private void setBundleIdBytes(ByteString value) {
            bundleId_ = value.toStringUtf8();

            bitField0_ |= 0x4;
        }

        private void clearBundleId() {
            bitField0_ &= -5;
            bundleId_ = getDefaultInstance().getBundleId();
        }

        @Override
        public boolean hasApplicationPackageName() {
            return (bitField0_ & 0x8) != 0;
        }

        @Override
        public String getApplicationPackageName() {
            return applicationPackageName_;
        }

        @Override
        public ByteString
        getApplicationPackageNameBytes() {
            return ByteString.copyFromUtf8(applicationPackageName_);
        }

        private void setApplicationPackageName(String value) {
            value.getClass();
            bitField0_ |= 0x8;
            applicationPackageName_ = value;
        }

        private void setApplicationPackageNameBytes(ByteString value) {
            applicationPackageName_ = value.toStringUtf8();

            bitField0_ |= 0x8;
        }

        private void clearApplicationPackageName() {
            bitField0_ &= -9;
            applicationPackageName_ = getDefaultInstance().getApplicationPackageName();
        }

        @Override
        public boolean hasAdvertiserTrackingEnabled() {
            return (bitField0_ & 0x10) != 0;
        }

        @Override
        public String getAdvertiserTrackingEnabled() {
            return advertiserTrackingEnabled_;
        }

        @Override
        public ByteString
        getAdvertiserTrackingEnabledBytes() {
            return ByteString.copyFromUtf8(advertiserTrackingEnabled_);
        }

        private void setAdvertiserTrackingEnabled(String value) {
            value.getClass();
            bitField0_ |= 0x10;
            advertiserTrackingEnabled_ = value;
        }

        private void setAdvertiserTrackingEnabledBytes(ByteString value) {
            advertiserTrackingEnabled_ = value.toStringUtf8();

            bitField0_ |= 0x10;
        }

        private void clearAdvertiserTrackingEnabled() {
            bitField0_ &= -17;
            advertiserTrackingEnabled_ = getDefaultInstance().getAdvertiserTrackingEnabled();
        }

        @Override
        public boolean hasBundleVersion() {
            return (bitField0_ & 0x20) != 0;
        }

        @Override
        public String getBundleVersion() {
            return bundleVersion_;
        }

        @Override
        public ByteString
        getBundleVersionBytes() {
            return ByteString.copyFromUtf8(bundleVersion_);
        }

        private void setBundleVersion(String value) {
            value.getClass();
            bitField0_ |= 0x20;
            bundleVersion_ = value;
        }

        private void setBundleVersionBytes(ByteString value) {
            bundleVersion_ = value.toStringUtf8();

            bitField0_ |= 0x20;
        }

        private void clearBundleVersion() {
            bitField0_ &= -33;
            bundleVersion_ = getDefaultInstance().getBundleVersion();
        }

        @Override
        public boolean hasBundleShortVersion() {
            return (bitField0_ & 0x40) != 0;
        }

        @Override
        public String getBundleShortVersion() {
            return bundleShortVersion_;
        }

        @Override
        public ByteString
        getBundleShortVersionBytes() {
            return ByteString.copyFromUtf8(bundleShortVersion_);
        }

        private void setBundleShortVersion(String value) {
            value.getClass();
            bitField0_ |= 0x40;
            bundleShortVersion_ = value;
        }

        private void setBundleShortVersionBytes(ByteString value) {
            bundleShortVersion_ = value.toStringUtf8();

            bitField0_ |= 0x40;
        }

        private void clearBundleShortVersion() {
            bitField0_ &= -65;
            bundleShortVersion_ = getDefaultInstance().getBundleShortVersion();
        }

        @Override
        public boolean hasSdk() {
            return (bitField0_ & 0x80) != 0;
        }

        @Override
        public String getSdk() {
            return sdk_;
        }

        @Override
        public ByteString
        getSdkBytes() {
            return ByteString.copyFromUtf8(sdk_);
        }

        private void setSdk(String value) {
            value.getClass();
            bitField0_ |= 0x80;
            sdk_ = value;
        }

        private void setSdkBytes(ByteString value) {
            sdk_ = value.toStringUtf8();

            bitField0_ |= 0x80;
        }

        private void clearSdk() {
            bitField0_ &= -129;
            sdk_ = getDefaultInstance().getSdk();
        }

        @Override
        public boolean hasGdpr() {
            return (bitField0_ & 0x100) != 0;
        }

        @Override
        public int getGdpr() {
            return gdpr_;
        }

        private void setGdpr(int value) {
            bitField0_ |= 0x100;
            gdpr_ = value;
        }

        private void clearGdpr() {
            bitField0_ &= -257;
            gdpr_ = 0;
        }

        @Override
        public boolean hasGdprConsent() {
            return (bitField0_ & 0x200) != 0;
        }

        @Override
        public String getGdprConsent() {
            return gdprConsent_;
        }

        @Override
        public ByteString
        getGdprConsentBytes() {
            return ByteString.copyFromUtf8(gdprConsent_);
        }

        private void setGdprConsent(String value) {
            value.getClass();
            bitField0_ |= 0x200;
            gdprConsent_ = value;
        }

        private void setGdprConsentBytes(ByteString value) {
            gdprConsent_ = value.toStringUtf8();

            bitField0_ |= 0x200;
        }

        private void clearGdprConsent() {
            bitField0_ &= -513;
            gdprConsent_ = getDefaultInstance().getGdprConsent();
        }

        @Override
        public boolean hasUsPrivacy() {
            return (bitField0_ & 0x400) != 0;
        }

        @Override
        public String getUsPrivacy() {
            return usPrivacy_;
        }

        @Override
        public ByteString
        getUsPrivacyBytes() {
            return ByteString.copyFromUtf8(usPrivacy_);
        }

        private void setUsPrivacy(String value) {
            value.getClass();
            bitField0_ |= 0x400;
            usPrivacy_ = value;
        }

        private void setUsPrivacyBytes(ByteString value) {
            usPrivacy_ = value.toStringUtf8();

            bitField0_ |= 0x400;
        }

        private void clearUsPrivacy() {
            bitField0_ &= -1025;
            usPrivacy_ = getDefaultInstance().getUsPrivacy();
        }

        public static SdkData parseFrom(
                ByteString data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static SdkData parseFrom(
                ByteString data, ExtensionRegistryLite registry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, registry);
        }

        public static SdkData parseFrom(
                ByteBuffer data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static SdkData parseFrom(
                ByteBuffer data, ExtensionRegistryLite registry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, registry);
        }

        public static SdkData parseFrom(
                byte[] data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static SdkData parseFrom(
                byte[] data, ExtensionRegistryLite registry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, registry);
        }

        public static SdkData parseFrom(
                InputStream input)
                throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static SdkData parseFrom(
                InputStream input, ExtensionRegistryLite registry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, registry);
        }

        public static SdkData parseFrom(
                CodedInputStream input)
                throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static SdkData parseFrom(
                CodedInputStream input, ExtensionRegistryLite registry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, registry);
        }

        public static SdkData parseDelimitedFrom(
                InputStream input)
                throws IOException {
            return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static SdkData parseDelimitedFrom(
                InputStream input, ExtensionRegistryLite registry)
                throws IOException {
            return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, registry);
        }


        private static volatile Parser<SdkData>
                PARSER;

        private int bitField0_;

        public static Builder newBuilder() {
            return (Builder) (DEFAULT_INSTANCE.createBuilder());
        }

        public static Builder newBuilder(SdkData prototype) {
            return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
        }

        @Override
        protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    return new SdkData();
                }
                case NEW_BUILDER: {
                    return new Builder();
                }
                case BUILD_MESSAGE_INFO: {
                    // Field names are looked up by the protobuf runtime and must match the declared fields
                    Object[] objects = new Object[]{"bitField0_", "advertisingId_", "tpId_", "bundleId_", "applicationPackageName_", "advertiserTrackingEnabled_", "bundleVersion_", "bundleShortVersion_", "sdk_", "gdpr_", "gdprConsent_", "usPrivacy_"};

                    String info = "\u0001\u000b\0\u0001\u0001\u000b\u000b\0\0\0\u0001\u1008\0\u0002\u1008\u0001\u0003\u1008\u0002\u0004\u1008\u0003\u0005\u1008\u0004\u0006\u1008\u0005\u0007\u1008\u0006\b\u1008\u0007\t\u1004\b\n\u1008\t\u000b\u1008\n";

                    return newMessageInfo(DEFAULT_INSTANCE, info, objects);
                }
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case GET_PARSER: {
                    Parser<SdkData> tmpPARSER = PARSER;
                    if (tmpPARSER == null) {
                        Class

                                clazz = SdkData.class;
                        synchronized (clazz) {
                            tmpPARSER = PARSER;
                            if (tmpPARSER == null) {
                                PARSER = tmpPARSER = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return tmpPARSER;
                }
                case GET_MEMOIZED_IS_INITIALIZED: {
                    return Byte.valueOf((byte) 1);
                }
                case SET_MEMOIZED_IS_INITIALIZED:
                    return null;
            }
            throw new UnsupportedOperationException();
        }

        public static SdkData getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<SdkData> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        private static final SdkData DEFAULT_INSTANCE = new SdkData();

        static {
            GeneratedMessageLite.registerDefaultInstance(SdkData.class, DEFAULT_INSTANCE);
        }


        public static final class Builder extends GeneratedMessageLite.Builder<SdkData, Builder> implements SdkDataOrBuilder {

            private Builder() {
                super(SdkDataContract.SdkData.DEFAULT_INSTANCE);
            }

            public Builder clearAdvertiserTrackingEnabled() {
                copyOnWrite();
                ((SdkData) instance).clearAdvertiserTrackingEnabled();
                return this;
            }

            public Builder clearAdvertisingId() {
                copyOnWrite();
                ((SdkData) instance).clearAdvertisingId();
                return this;
            }

            public Builder clearBundleId() {
                copyOnWrite();
                ((SdkData) instance).clearBundleId();
                return this;
            }

            public Builder clearTpId() {
                copyOnWrite();
                ((SdkData) instance).clearTpId();
                return this;
            }

            public Builder clearApplicationPackageName() {
                copyOnWrite();
                ((SdkData) instance).clearApplicationPackageName();
                return this;
            }

            public Builder clearBundleVersion() {
                copyOnWrite();
                ((SdkData) instance).clearBundleVersion();
                return this;
            }

            public Builder clearBundleShortVersion() {
                copyOnWrite();
                ((SdkData) instance).clearBundleShortVersion();
                return this;
            }

            public Builder clearSdk() {
                copyOnWrite();
                ((SdkData) instance).clearSdk();
                return this;
            }

            public Builder clearGdpr() {
                copyOnWrite();
                ((SdkData) instance).clearGdpr();
                return this;
            }

            public Builder clearGdprConsent() {
                copyOnWrite();
                ((SdkData) instance).clearGdprConsent();
                return this;
            }

            public Builder clearUsPrivacy() {
                copyOnWrite();
                ((SdkData) instance).clearUsPrivacy();
                return this;
            }

            public Builder setTpId(String value) {
                copyOnWrite();
                ((SdkData) instance).setTpId(value);
                return this;
            }

            public Builder setTpIdBytes(ByteString value) {
                copyOnWrite();
                ((SdkData) instance).setTpIdBytes(value);
                return this;
            }

            public Builder setAdvertiserTrackingEnabled(String value) {
                copyOnWrite();
                ((SdkData) instance).setAdvertiserTrackingEnabled(value);
                return this;
            }

            @Override
            public ByteString
            getAdvertiserTrackingEnabledBytes() {
                return ((SdkData) instance).getAdvertiserTrackingEnabledBytes();
            }

            public Builder setAdvertiserTrackingEnabledBytes(ByteString value) {
                copyOnWrite();
                ((SdkData) instance).setAdvertiserTrackingEnabledBytes(value);
                return this;
            }

            @Override
            public boolean hasAdvertiserTrackingEnabled() {
                return ((SdkData) instance).hasAdvertiserTrackingEnabled();
            }

            @Override
            public String getAdvertiserTrackingEnabled() {
                return ((SdkData) instance).getAdvertiserTrackingEnabled();
            }

            @Override
            public boolean hasAdvertisingId() {
                return ((SdkData) instance).hasAdvertisingId();
            }

            @Override
            public String getAdvertisingId() {
                return ((SdkData) instance).getAdvertisingId();
            }

            @Override
            public ByteString
            getAdvertisingIdBytes() {
                return ((SdkData) instance).getAdvertisingIdBytes();
            }

            public Builder setAdvertisingId(String value) {
                copyOnWrite();
                ((SdkData) instance).setAdvertisingId(value);
                return this;
            }

            public Builder setAdvertisingIdBytes(ByteString value) {
                copyOnWrite();
                ((SdkData) instance).setAdvertisingIdBytes(value);
                return this;
            }

            @Override
            public boolean hasBundleId() {
                return ((SdkData) instance).hasBundleId();
            }

            @Override
            public String getBundleId() {
                return ((SdkData) instance).getBundleId();
            }

            @Override
            public ByteString
            getBundleIdBytes() {
                return ((SdkData) instance).getBundleIdBytes();
            }

            @Override
            public ByteString
            getApplicationPackageNameBytes() {
                return ((SdkData) instance).getApplicationPackageNameBytes();
            }

            public Builder setApplicationPackageName(String value) {
                copyOnWrite();
                ((SdkData) instance).setApplicationPackageName(value);
                return this;
            }

            public Builder setApplicationPackageNameBytes(ByteString value) {
                copyOnWrite();
                ((SdkData) instance).setApplicationPackageNameBytes(value);
                return this;
            }

            @Override
            public boolean hasTpId() {
                return ((SdkData) instance).hasTpId();
            }

            @Override
            public String getTpId() {
                return ((SdkData) instance).getTpId();
            }

            @Override
            public ByteString getTpIdBytes() {
                return ((SdkData) instance).getTpIdBytes();
            }

            @Override
            public boolean hasApplicationPackageName() {
                return ((SdkData) instance).hasApplicationPackageName();
            }

            public Builder setBundleId(String value) {
                copyOnWrite();
                ((SdkData) instance).setBundleId(value);
                return this;
            }

            public Builder setBundleIdBytes(ByteString value) {
                copyOnWrite();
                ((SdkData) instance).setBundleIdBytes(value);
                return this;
            }

            @Override
            public boolean hasBundleVersion() {
                return ((SdkData) instance).hasBundleVersion();
            }

            @Override
            public String getApplicationPackageName() {
                return ((SdkData) instance).getApplicationPackageName();
            }

            @Override
            public String getBundleVersion() {
                return ((SdkData) instance).getBundleVersion();
            }

            @Override
            public ByteString getBundleVersionBytes() {
                return ((SdkData) instance).getBundleVersionBytes();
            }

            public Builder setBundleVersion(String value) {
                copyOnWrite();
                ((SdkData) instance).setBundleVersion(value);
                return this;
            }

            public Builder setBundleVersionBytes(ByteString value) {
                copyOnWrite();
                ((SdkData) instance).setBundleVersionBytes(value);
                return this;
            }

            @Override
            public boolean hasBundleShortVersion() {
                return ((SdkData) instance).hasBundleShortVersion();
            }

            @Override
            public String getBundleShortVersion() {
                return ((SdkData) instance).getBundleShortVersion();
            }

            @Override
            public ByteString getBundleShortVersionBytes() {
                return ((SdkData) instance).getBundleShortVersionBytes();
            }

            public Builder setBundleShortVersion(String value) {
                copyOnWrite();
                ((SdkData) instance).setBundleShortVersion(value);
                return this;
            }

            public Builder setBundleShortVersionBytes(ByteString value) {
                copyOnWrite();
                ((SdkData) instance).setBundleShortVersionBytes(value);
                return this;
            }

            @Override
            public boolean hasSdk() {
                return ((SdkData) instance).hasSdk();
            }

            @Override
            public String getSdk() {
                return ((SdkData) instance).getSdk();
            }

            @Override
            public ByteString getSdkBytes() {
                return ((SdkData) instance).getSdkBytes();
            }

            public Builder setSdk(String value) {
                copyOnWrite();
                ((SdkData) instance).setSdk(value);
                return this;
            }

            public Builder setSdkBytes(ByteString value) {
                copyOnWrite();
                ((SdkData) instance).setSdkBytes(value);
                return this;
            }

            @Override
            public boolean hasGdpr() {
                return ((SdkData) instance).hasGdpr();
            }

            @Override
            public int getGdpr() {
                return ((SdkData) instance).getGdpr();
            }

            public Builder setGdpr(int value) {
                copyOnWrite();
                ((SdkData) instance).setGdpr(value);
                return this;
            }

            @Override
            public boolean hasGdprConsent() {
                return ((SdkData) instance).hasGdprConsent();
            }

            @Override
            public String getGdprConsent() {
                return ((SdkData) instance).getGdprConsent();
            }

            @Override
            public ByteString getGdprConsentBytes() {
                return ((SdkData) instance).getGdprConsentBytes();
            }

            public Builder setGdprConsent(String value) {
                copyOnWrite();
                ((SdkData) instance).setGdprConsent(value);
                return this;
            }

            public Builder setGdprConsentBytes(ByteString value) {
                copyOnWrite();
                ((SdkData) instance).setGdprConsentBytes(value);
                return this;
            }

            @Override
            public boolean hasUsPrivacy() {
                return ((SdkData) instance).hasUsPrivacy();
            }

            @Override
            public String getUsPrivacy() {
                return ((SdkData) instance).getUsPrivacy();
            }

            @Override
            public ByteString getUsPrivacyBytes() {
                return ((SdkData) instance).getUsPrivacyBytes();
            }

            public Builder setUsPrivacy(String value) {
                copyOnWrite();
                ((SdkData) instance).setUsPrivacy(value);
                return this;
            }

            public Builder setUsPrivacyBytes(ByteString value) {
                copyOnWrite();
                ((SdkData) instance).setUsPrivacyBytes(value);
                return this;
            }
        }
    }

    public static void registerAllExtensions(ExtensionRegistryLite registry) {
    }

    public interface SdkDataOrBuilder extends MessageLiteOrBuilder {

        boolean hasAdvertiserTrackingEnabled();

        String getAdvertiserTrackingEnabled();

        ByteString getAdvertiserTrackingEnabledBytes();

        boolean hasAdvertisingId();

        String getAdvertisingId();

        ByteString getAdvertisingIdBytes();

        boolean hasBundleId();

        String getBundleId();

        ByteString getBundleIdBytes();

        boolean hasApplicationPackageName();

        String getApplicationPackageName();

        ByteString getApplicationPackageNameBytes();

        boolean hasTpId();

        String getTpId();

        ByteString getTpIdBytes();

        boolean hasBundleVersion();

        String getBundleVersion();

        ByteString getBundleVersionBytes();

        boolean hasBundleShortVersion();

        String getBundleShortVersion();

        ByteString getBundleShortVersionBytes();

        boolean hasSdk();

        String getSdk();

        ByteString getSdkBytes();

        boolean hasGdpr();

        int getGdpr();

        boolean hasGdprConsent();

        String getGdprConsent();

        ByteString getGdprConsentBytes();

        boolean hasUsPrivacy();

        String getUsPrivacy();

        ByteString getUsPrivacyBytes();

        @Override
        boolean isInitialized();

        @Override
        MessageLite getDefaultInstanceForType();
    }
}

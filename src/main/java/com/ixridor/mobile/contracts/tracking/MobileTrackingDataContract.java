package com.ixridor.mobile.contracts.tracking;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.List;

public final class MobileTrackingDataContract {

    public static void registerAllExtensions(ExtensionRegistryLite registry) {
    }

    private MobileTrackingDataContract() {
    }

    public static final class MobileTrackingData extends GeneratedMessageLite<MobileTrackingData, MobileTrackingData.Builder> implements MobileTrackingDataOrBuilder {
        private MobileTrackingData() {
            this.event_ = "";
            this.products_ = emptyProtobufList();
        }

        public static final int EVENT_FIELD_NUMBER = 1;
        public static final int DATA_FIELD_NUMBER = 2;
        public static final int DEVICE_FIELD_NUMBER = 3;
        public static final int ORDER_FIELD_NUMBER = 10;
        public static final int PRODUCTS_FIELD_NUMBER = 11;
        public static final int FACEBOOK_DATA_FIELD_NUMBER = 50;

        private static final MobileTrackingData DEFAULT_INSTANCE = new MobileTrackingData();
        private static volatile Parser<MobileTrackingData> PARSER;
        private byte memoizedIsInitialized = 2;
        private int bitField0_;
        private String event_;
        private SdkDataContract.SdkData data_;
        private DeviceDataContract.DeviceData device_;
        private OrderContract.Order order_;
        private Internal.ProtobufList<ProductContract.Product> products_;
        private FacebookDataContract.FacebookData facebookData_;

        public static MobileTrackingData getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<MobileTrackingData> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        public static Builder newBuilder() {
            return (Builder) DEFAULT_INSTANCE.createBuilder();
        }

        public static Builder newBuilder(MobileTrackingData prototype) {
            return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
        }

        public static MobileTrackingData parseFrom(
                byte[] data)
                throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data);
        }

        public static MobileTrackingData parseFrom(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        static {
            GeneratedMessageLite.registerDefaultInstance(MobileTrackingData.class, DEFAULT_INSTANCE);
        }

        public static MobileTrackingData parseFrom(
                ByteString data)
                throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data);
        }

        public static MobileTrackingData parseFrom(
                ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static MobileTrackingData parseFrom(
                ByteBuffer data)
                throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data);
        }

        public static MobileTrackingData parseFrom(
                ByteBuffer data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static MobileTrackingData parseFrom(InputStream input) throws IOException {
            return parseFrom(DEFAULT_INSTANCE, input);
        }

        public static MobileTrackingData parseFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static MobileTrackingData parseDelimitedFrom(InputStream input)
                throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static MobileTrackingData parseDelimitedFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static MobileTrackingData parseFrom(CodedInputStream input) throws IOException {
            return parseFrom(DEFAULT_INSTANCE, input);
        }

        public static MobileTrackingData parseFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        @Override
        public boolean hasEvent() {
            return (bitField0_ & 1) != 0;
        }

        @Override
        public String getEvent() {
            return event_;
        }

        @Override
        public ByteString getEventBytes() {
            return ByteString.copyFromUtf8(event_);
        }

        private void setEvent(
                String value) {
            value.getClass();
            bitField0_ |= 1;
            event_ = value;
        }

        private void setEventBytes(
                ByteString value) {
            event_ = value.toStringUtf8();
            bitField0_ |= 1;
        }

        private void clearEvent() {
            bitField0_ = (bitField0_ & ~1);
            event_ = getDefaultInstance().getEvent();
        }

        @Override
        public boolean hasData() {
            return (bitField0_ & 2) != 0;
        }

        @Override
        public SdkDataContract.SdkData getData() {
            return data_ == null ? SdkDataContract.SdkData.getDefaultInstance() : data_;
        }

        private void setData(SdkDataContract.SdkData value) {
            value.getClass();
            data_ = value;
            bitField0_ |= 2;
        }

        private void mergeData(SdkDataContract.SdkData value) {
            value.getClass();
            if (data_ != null &&
                    data_ != SdkDataContract.SdkData.getDefaultInstance()) {
                data_ =
                        SdkDataContract.SdkData.newBuilder(data_).mergeFrom(value).buildPartial();
            } else {
                data_ = value;
            }
            bitField0_ |= 2;
        }

        private void clearData() {
            data_ = null;
            bitField0_ = (bitField0_ & ~2);
        }

        @Override
        public boolean hasDevice() {
            return (bitField0_ & 4) != 0;
        }

        @Override
        public DeviceDataContract.DeviceData getDevice() {
            return device_ == null ? DeviceDataContract.DeviceData.getDefaultInstance() : device_;
        }

        private void setDevice(DeviceDataContract.DeviceData value) {
            value.getClass();
            device_ = value;
            bitField0_ |= 4;
        }

        private void mergeDevice(DeviceDataContract.DeviceData value) {
            value.getClass();
            if (device_ != null &&
                    device_ != DeviceDataContract.DeviceData.getDefaultInstance()) {
                device_ =
                        DeviceDataContract.DeviceData.newBuilder(device_).mergeFrom(value).buildPartial();
            } else {
                device_ = value;
            }
            bitField0_ |= 4;
        }

        private void clearDevice() {
            device_ = null;
            bitField0_ = (bitField0_ & ~4);
        }

        @Override
        public boolean hasOrder() {
            return (bitField0_ & 8) != 0;
        }

        @Override
        public OrderContract.Order getOrder() {
            return order_ == null ? OrderContract.Order.getDefaultInstance() : order_;
        }

        private void setOrder(OrderContract.Order value) {
            value.getClass();
            order_ = value;
            bitField0_ |= 8;
        }

        private void mergeOrder(OrderContract.Order value) {
            value.getClass();
            if (order_ != null &&
                    order_ != OrderContract.Order.getDefaultInstance()) {
                order_ =
                        OrderContract.Order.newBuilder(order_).mergeFrom(value).buildPartial();
            } else {
                order_ = value;
            }
            bitField0_ |= 8;
        }

        private void clearOrder() {
            order_ = null;
            bitField0_ = (bitField0_ & ~8);
        }

        @Override
        public List<ProductContract.Product> getProductsList() {
            return products_;
        }

        public List<? extends ProductContract.ProductOrBuilder>
        getProductsOrBuilderList() {
            return products_;
        }

        @Override
        public int getProductsCount() {
            return products_.size();
        }

        @Override
        public ProductContract.Product getProducts(int index) {
            return products_.get(index);
        }

        public ProductContract.ProductOrBuilder getProductsOrBuilder(
                int index) {
            return products_.get(index);
        }

        private void ensureProductsIsMutable() {
            Internal.ProtobufList<ProductContract.Product> tmp = products_;
            if (!tmp.isModifiable()) {
                products_ =
                        GeneratedMessageLite.mutableCopy(tmp);
            }
        }

        private void setProducts(
                int index, ProductContract.Product value) {
            value.getClass();
            ensureProductsIsMutable();
            products_.set(index, value);
        }

        private void addProducts(ProductContract.Product value) {
            value.getClass();
            ensureProductsIsMutable();
            products_.add(value);
        }

        private void addProducts(
                int index, ProductContract.Product value) {
            value.getClass();
            ensureProductsIsMutable();
            products_.add(index, value);
        }

        private void addAllProducts(
                Iterable<? extends ProductContract.Product> values) {
            ensureProductsIsMutable();
            com.google.protobuf.AbstractMessageLite.addAll(values, products_);
        }

        private void clearProducts() {
            products_ = emptyProtobufList();
        }

        private void removeProducts(int index) {
            ensureProductsIsMutable();
            products_.remove(index);
        }

        @Override
        public boolean hasFacebookData() {
            return (bitField0_ & 16) != 0;
        }

        @Override
        public FacebookDataContract.FacebookData getFacebookData() {
            return facebookData_ == null ? FacebookDataContract.FacebookData.getDefaultInstance() : facebookData_;
        }

        private void setFacebookData(FacebookDataContract.FacebookData value) {
            value.getClass();
            facebookData_ = value;
            bitField0_ |= 16;
        }

        private void mergeFacebookData(FacebookDataContract.FacebookData value) {
            value.getClass();
            if (facebookData_ != null &&
                    facebookData_ != FacebookDataContract.FacebookData.getDefaultInstance()) {
                facebookData_ =
                        FacebookDataContract.FacebookData.newBuilder(facebookData_).mergeFrom(value).buildPartial();
            } else {
                facebookData_ = value;
            }
            bitField0_ |= 16;
        }

        private void clearFacebookData() {
            facebookData_ = null;
            bitField0_ = (bitField0_ & ~16);
        }

        @Override
        protected final Object dynamicMethod(
                MethodToInvoke method,
                Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    return new MobileTrackingData();
                }
                case NEW_BUILDER: {
                    return new Builder();
                }
                case BUILD_MESSAGE_INFO: {
                    Object[] objects = new Object[]{
                            "bitField0_",
                            "event_",
                            "data_",
                            "device_",
                            "order_",
                            "products_",
                            ProductContract.Product.class,
                            "facebookData_",};
                    // Encoded field layout read by the protobuf lite runtime
                    String info =
                            "\u0001\u0006\u0000\u0001\u00012\u0006\u0000\u0001\u0002\u0001\u1008\u0000\u0002" +
                                    "\u1009\u0001\u0003\u1009\u0002\n\u1409\u0003\u000b\u001b2\u1409\u0004";
                    return newMessageInfo(DEFAULT_INSTANCE, info, objects);
                }

                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    Parser<MobileTrackingData> tmp = PARSER;
                    if (tmp == null) {
                        synchronized (MobileTrackingData.class) {
                            tmp = PARSER;
                            if (tmp == null) {
                                tmp =
                                        new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                                PARSER = tmp;
                            }
                        }
                    }
                    return tmp;
                }
                case GET_MEMOIZED_IS_INITIALIZED: {
                    return memoizedIsInitialized;
                }
                case SET_MEMOIZED_IS_INITIALIZED: {
                    memoizedIsInitialized = (byte) (arg0 == null ? 0 : 1);
                    return null;
                }
            }
            throw new UnsupportedOperationException();
        }

        public static final class Builder extends
                GeneratedMessageLite.Builder<MobileTrackingData, Builder> implements
                MobileTrackingDataOrBuilder {
            private Builder() {
                super(DEFAULT_INSTANCE);
            }

            @Override
            public boolean hasEvent() {
                return instance.hasEvent();
            }

            @Override
            public String getEvent() {
                return instance.getEvent();
            }

            @Override
            public ByteString getEventBytes() {
                return instance.getEventBytes();
            }

            public Builder setEvent(
                    String value) {
                copyOnWrite();
                instance.setEvent(value);
                return this;
            }

            public Builder setEventBytes(
                    ByteString value) {
                copyOnWrite();
                instance.setEventBytes(value);
                return this;
            }

            public Builder clearEvent() {
                copyOnWrite();
                instance.clearEvent();
                return this;
            }

            @Override
            public boolean hasData() {
                return instance.hasData();
            }

            @Override
            public SdkDataContract.SdkData getData() {
                return instance.getData();
            }

            public Builder setData(SdkDataContract.SdkData value) {
                copyOnWrite();
                instance.setData(value);
                return this;
            }

            public Builder setData(
                    SdkDataContract.SdkData.Builder builderForValue) {
                copyOnWrite();
                instance.setData(builderForValue.build());
                return this;
            }

            public Builder mergeData(SdkDataContract.SdkData value) {
                copyOnWrite();
                instance.mergeData(value);
                return this;
            }

            public Builder clearData() {
                copyOnWrite();
                instance.clearData();
                return this;
            }

            @Override
            public boolean hasDevice() {
                return instance.hasDevice();
            }

            @Override
            public DeviceDataContract.DeviceData getDevice() {
                return instance.getDevice();
            }

            public Builder setDevice(
                    DeviceDataContract.DeviceData value) {
                copyOnWrite();
                instance.setDevice(value);
                return this;
            }

            public Builder setDevice(
                    DeviceDataContract.DeviceData.Builder builderForValue) {
                copyOnWrite();
                instance.setDevice(builderForValue.build());
                return this;
            }

            public Builder mergeDevice(DeviceDataContract.DeviceData value) {
                copyOnWrite();
                instance.mergeDevice(value);
                return this;
            }

            public Builder clearDevice() {
                copyOnWrite();
                instance.clearDevice();
                return this;
            }

            @Override
            public boolean hasOrder() {
                return instance.hasOrder();
            }

            @Override
            public OrderContract.Order getOrder() {
                return instance.getOrder();
            }

            public Builder setOrder(OrderContract.Order value) {
                copyOnWrite();
                instance.setOrder(value);
                return this;
            }

            public Builder setOrder(
                    OrderContract.Order.Builder builderForValue) {
                copyOnWrite();
                instance.setOrder(builderForValue.build());
                return this;
            }

            public Builder mergeOrder(OrderContract.Order value) {
                copyOnWrite();
                instance.mergeOrder(value);
                return this;
            }

            public Builder clearOrder() {
                copyOnWrite();
                instance.clearOrder();
                return this;
            }

            @Override
            public List<ProductContract.Product> getProductsList() {
                return Collections.unmodifiableList(
                        instance.getProductsList());
            }

            @Override
            public int getProductsCount() {
                return instance.getProductsCount();
            }

            @Override
            public ProductContract.Product getProducts(int index) {
                return instance.getProducts(index);
            }

            public Builder setProducts(
                    int index, ProductContract.Product value) {
                copyOnWrite();
                instance.setProducts(index, value);
                return this;
            }

            public Builder setProducts(
                    int index, ProductContract.Product.Builder builderForValue) {
                copyOnWrite();
                instance.setProducts(index, builderForValue.build());
                return this;
            }

            public Builder addProducts(ProductContract.Product value) {
                copyOnWrite();
                instance.addProducts(value);
                return this;
            }

            public Builder addProducts(
                    int index, ProductContract.Product value) {
                copyOnWrite();
                instance.addProducts(index, value);
                return this;
            }

            public Builder addProducts(
                    ProductContract.Product.Builder builderForValue) {
                copyOnWrite();
                instance.addProducts(builderForValue.build());
                return this;
            }

            public Builder addProducts(
                    int index, ProductContract.Product.Builder builderForValue) {
                copyOnWrite();
                instance.addProducts(index, builderForValue.build());
                return this;
            }

            public Builder addAllProducts(
                    Iterable<? extends ProductContract.Product> values) {
                copyOnWrite();
                instance.addAllProducts(values);
                return this;
            }

            public Builder clearProducts() {
                copyOnWrite();
                instance.clearProducts();
                return this;
            }

            public Builder removeProducts(int index) {
                copyOnWrite();
                instance.removeProducts(index);
                return this;
            }

            @Override
            public boolean hasFacebookData() {
                return instance.hasFacebookData();
            }

            @Override
            public FacebookDataContract.FacebookData getFacebookData() {
                return instance.getFacebookData();
            }

            public Builder setFacebookData(FacebookDataContract.FacebookData value) {
                copyOnWrite();
                instance.setFacebookData(value);
                return this;
            }

            public Builder setFacebookData(
                    FacebookDataContract.FacebookData.Builder builderForValue) {
                copyOnWrite();
                instance.setFacebookData(builderForValue.build());
                return this;
            }

            public Builder mergeFacebookData(FacebookDataContract.FacebookData value) {
                copyOnWrite();
                instance.mergeFacebookData(value);
                return this;
            }

            public Builder clearFacebookData() {
                copyOnWrite();
                instance.clearFacebookData();
                return this;
            }
        }
    }

    public interface MobileTrackingDataOrBuilder extends
            MessageLiteOrBuilder {
        boolean hasEvent();

        String getEvent();

        ByteString
        getEventBytes();

        boolean hasData();

        SdkDataContract.SdkData getData();

        boolean hasDevice();

        DeviceDataContract.DeviceData getDevice();

        boolean hasOrder();

        OrderContract.Order getOrder();

        List<ProductContract.Product>
        getProductsList();

        ProductContract.Product getProducts(int index);

        int getProductsCount();

        boolean hasFacebookData();

        FacebookDataContract.FacebookData getFacebookData();

        @Override
        MessageLite getDefaultInstanceForType();

        @Override
        boolean isInitialized();
    }
}

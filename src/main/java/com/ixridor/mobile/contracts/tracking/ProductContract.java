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

public final class ProductContract {
    public static void registerAllExtensions(ExtensionRegistryLite registry) {
    }

    private ProductContract() {
    }

    public interface ProductOrBuilder extends MessageLiteOrBuilder {

        String getCategoryId();

        ByteString getCategoryIdBytes();

        String getCategoryName();

        ByteString getCategoryNameBytes();

        @Override
        MessageLite getDefaultInstanceForType();

        String getId();

        ByteString getIdBytes();

        int getProductCount();

        String getProductName();

        ByteString getProductNameBytes();

        double getSale();

        int getStep();

        int getWeight();

        boolean hasCategoryId();

        boolean hasCategoryName();

        boolean hasId();

        boolean hasProductCount();

        boolean hasProductName();

        boolean hasSale();

        boolean hasStep();

        boolean hasWeight();

        @Override
        boolean isInitialized();
    }

    public static final class Product extends GeneratedMessageLite<Product, Product.Builder> implements ProductOrBuilder {
        private static final Product DEFAULT_INSTANCE;
        public static final int ID_FIELD_NUMBER = 1;
        public static final int WEIGHT_FIELD_NUMBER = 2;
        public static final int STEP_FIELD_NUMBER = 3;
        public static final int SALE_FIELD_NUMBER = 4;
        public static final int CATEGORY_ID_FIELD_NUMBER = 5;
        public static final int CATEGORY_NAME_FIELD_NUMBER = 6;
        public static final int PRODUCT_NAME_FIELD_NUMBER = 7;
        public static final int PRODUCT_COUNT_FIELD_NUMBER = 8;
        private static volatile Parser<Product> PARSER;
        private int bitField0_;
        private String id_ = "";
        private int weight_;
        private int step_;
        private double sale_;
        private String categoryId_ = "";
        private String categoryName_ = "";
        private String productName_ = "";
        private int productCount_;

        private Product() {
        }

        private void clearCategoryId() {
            this.bitField0_ &= -17;
            this.categoryId_ = getDefaultInstance().getCategoryId();
        }

        private void clearCategoryName() {
            this.bitField0_ &= -33;
            this.categoryName_ = getDefaultInstance().getCategoryName();
        }

        private void clearId() {
            this.bitField0_ &= -2;
            this.id_ = getDefaultInstance().getId();
        }

        private void clearProductCount() {
            this.bitField0_ &= -129;
            this.productCount_ = 0;
        }

        private void clearProductName() {
            this.bitField0_ &= -65;
            this.productName_ = getDefaultInstance().getProductName();
        }

        private void clearSale() {
            this.bitField0_ &= -9;
            this.sale_ = 0.0;
        }

        private void clearStep() {
            this.bitField0_ &= -5;
            this.step_ = 0;
        }

        private void clearWeight() {
            this.bitField0_ &= -3;
            this.weight_ = 0;
        }

        public static Product getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.createBuilder();
        }

        public static Builder newBuilder(Product product) {
            return DEFAULT_INSTANCE.createBuilder(product);
        }

        public static Product parseDelimitedFrom(InputStream input) throws IOException {
            return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static Product parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Product parseFrom(ByteBuffer byteBuffer) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer);
        }

        public static Product parseFrom(ByteBuffer byteBuffer, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer, extensionRegistry);
        }

        public static Product parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static Product parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static Product parseFrom(CodedInputStream input) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static Product parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Product parseFrom(InputStream input) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static Product parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Product parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static Product parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static Parser<Product> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        private void setCategoryId(String categoryId) {
            categoryId.getClass();
            this.bitField0_ |= 16;
            this.categoryId_ = categoryId;
        }

        private void setCategoryIdBytes(ByteString s) {
            this.categoryId_ = s.toStringUtf8();
            this.bitField0_ |= 16;
        }

        private void setCategoryName(String categoryName) {
            categoryName.getClass();
            this.bitField0_ |= 32;
            this.categoryName_ = categoryName;
        }

        private void setCategoryNameBytes(ByteString s) {
            this.categoryName_ = s.toStringUtf8();
            this.bitField0_ |= 32;
        }

        private void setId(String id) {
            id.getClass();
            this.bitField0_ |= 1;
            this.id_ = id;
        }

        private void setIdBytes(ByteString s) {
            this.id_ = s.toStringUtf8();
            this.bitField0_ |= 1;
        }

        private void setProductCount(int value) {
            this.bitField0_ |= 128;
            this.productCount_ = value;
        }

        private void setProductName(String productName) {
            productName.getClass();
            this.bitField0_ |= 64;
            this.productName_ = productName;
        }

        private void setProductNameBytes(ByteString s) {
            this.productName_ = s.toStringUtf8();
            this.bitField0_ |= 64;
        }

        private void setSale(double value) {
            this.bitField0_ |= 8;
            this.sale_ = value;
        }

        private void setStep(int value) {
            this.bitField0_ |= 4;
            this.step_ = value;
        }

        private void setWeight(int value) {
            this.bitField0_ |= 2;
            this.weight_ = value;
        }

        @Override
        protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke methodType, Object arg0, Object arg1) {
            switch (methodType) {
                case NEW_MUTABLE_INSTANCE:
                    return new Product();
                case NEW_BUILDER:
                    return new Builder();
                case BUILD_MESSAGE_INFO:
                    Object[] objects = new Object[]{"bitField0_", "id_", "weight_", "step_", "sale_", "categoryId_", "categoryName_", "productName_", "productCount_"};
                    return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0001\b\0\u0001\u0001\b\b\0\0\0\u0001\u1008\0\u0002\u1004\u0001\u0003\u1004\u0002\u0004\u1000\u0003\u0005\u1008\u0004\u0006\u1008\u0005\u0007\u1008\u0006\b\u1004\u0007", objects);
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case GET_PARSER:
                    Parser<Product> tmpPARSER = PARSER;
                    if (tmpPARSER == null) {
                        synchronized (Product.class) {
                            tmpPARSER = PARSER;
                            if (tmpPARSER == null) {
                                tmpPARSER = new GeneratedMessageLite.DefaultInstanceBasedParser<Product>(DEFAULT_INSTANCE);
                                PARSER = tmpPARSER;
                            }
                        }
                    }
                    return tmpPARSER;
                case GET_MEMOIZED_IS_INITIALIZED:
                    return (byte) 1;
                case SET_MEMOIZED_IS_INITIALIZED:
                    return null;
            }
            throw new UnsupportedOperationException();
        }

        @Override
        public String getCategoryId() {
            return categoryId_;
        }

        @Override
        public ByteString getCategoryIdBytes() {
            return ByteString.copyFromUtf8(categoryId_);
        }

        @Override
        public String getCategoryName() {
            return categoryName_;
        }

        @Override
        public ByteString getCategoryNameBytes() {
            return ByteString.copyFromUtf8(categoryName_);
        }

        @Override
        public String getId() {
            return id_;
        }

        @Override
        public ByteString getIdBytes() {
            return ByteString.copyFromUtf8(id_);
        }

        @Override
        public int getProductCount() {
            return productCount_;
        }

        @Override
        public String getProductName() {
            return productName_;
        }

        @Override
        public ByteString getProductNameBytes() {
            return ByteString.copyFromUtf8(productName_);
        }

        @Override
        public double getSale() {
            return sale_;
        }

        @Override
        public int getStep() {
            return step_;
        }

        @Override
        public int getWeight() {
            return weight_;
        }

        @Override
        public boolean hasCategoryId() {
            return (bitField0_ & 16) != 0;
        }

        @Override
        public boolean hasCategoryName() {
            return (bitField0_ & 32) != 0;
        }

        @Override
        public boolean hasId() {
            return (bitField0_ & 1) != 0;
        }

        @Override
        public boolean hasProductCount() {
            return (bitField0_ & 128) != 0;
        }

        @Override
        public boolean hasProductName() {
            return (bitField0_ & 64) != 0;
        }

        @Override
        public boolean hasSale() {
            return (bitField0_ & 8) != 0;
        }

        @Override
        public boolean hasStep() {
            return (bitField0_ & 4) != 0;
        }

        @Override
        public boolean hasWeight() {
            return (bitField0_ & 2) != 0;
        }

        static {
            Product defaultInstance = new Product();
            DEFAULT_INSTANCE = defaultInstance;
            GeneratedMessageLite.registerDefaultInstance(Product.class, defaultInstance);
        }

        public static final class Builder extends GeneratedMessageLite.Builder<Product, Builder> implements ProductOrBuilder {
            private Builder() {
                super(DEFAULT_INSTANCE);
            }

            public Builder clearCategoryId() {
                this.copyOnWrite();
                this.instance.clearCategoryId();
                return this;
            }

            public Builder clearCategoryName() {
                this.copyOnWrite();
                this.instance.clearCategoryName();
                return this;
            }

            public Builder clearId() {
                this.copyOnWrite();
                this.instance.clearId();
                return this;
            }

            public Builder clearProductCount() {
                this.copyOnWrite();
                this.instance.clearProductCount();
                return this;
            }

            public Builder clearProductName() {
                this.copyOnWrite();
                this.instance.clearProductName();
                return this;
            }

            public Builder clearSale() {
                this.copyOnWrite();
                this.instance.clearSale();
                return this;
            }

            public Builder clearStep() {
                this.copyOnWrite();
                this.instance.clearStep();
                return this;
            }

            public Builder clearWeight() {
                this.copyOnWrite();
                this.instance.clearWeight();
                return this;
            }

            @Override
            public String getCategoryId() {
                return this.instance.getCategoryId();
            }

            @Override
            public ByteString getCategoryIdBytes() {
                return this.instance.getCategoryIdBytes();
            }

            @Override
            public String getCategoryName() {
                return this.instance.getCategoryName();
            }

            @Override
            public ByteString getCategoryNameBytes() {
                return this.instance.getCategoryNameBytes();
            }

            @Override
            public String getId() {
                return this.instance.getId();
            }

            @Override
            public ByteString getIdBytes() {
                return this.instance.getIdBytes();
            }

            @Override
            public int getProductCount() {
                return this.instance.getProductCount();
            }

            @Override
            public String getProductName() {
                return this.instance.getProductName();
            }

            @Override
            public ByteString getProductNameBytes() {
                return this.instance.getProductNameBytes();
            }

            @Override
            public double getSale() {
                return this.instance.getSale();
            }

            @Override
            public int getStep() {
                return this.instance.getStep();
            }

            @Override
            public int getWeight() {
                return this.instance.getWeight();
            }

            @Override
            public boolean hasCategoryId() {
                return this.instance.hasCategoryId();
            }

            @Override
            public boolean hasCategoryName() {
                return this.instance.hasCategoryName();
            }

            @Override
            public boolean hasId() {
                return this.instance.hasId();
            }

            @Override
            public boolean hasProductCount() {
                return this.instance.hasProductCount();
            }

            @Override
            public boolean hasProductName() {
                return this.instance.hasProductName();
            }

            @Override
            public boolean hasSale() {
                return this.instance.hasSale();
            }

            @Override
            public boolean hasStep() {
                return this.instance.hasStep();
            }

            @Override
            public boolean hasWeight() {
                return this.instance.hasWeight();
            }

            public Builder setCategoryId(String value) {
                this.copyOnWrite();
                this.instance.setCategoryId(value);
                return this;
            }

            public Builder setCategoryIdBytes(ByteString value) {
                this.copyOnWrite();
                this.instance.setCategoryIdBytes(value);
                return this;
            }

            public Builder setCategoryName(String value) {
                this.copyOnWrite();
                this.instance.setCategoryName(value);
                return this;
            }

            public Builder setCategoryNameBytes(ByteString value) {
                this.copyOnWrite();
                this.instance.setCategoryNameBytes(value);
                return this;
            }

            public Builder setId(String value) {
                this.copyOnWrite();
                this.instance.setId(value);
                return this;
            }

            public Builder setIdBytes(ByteString value) {
                this.copyOnWrite();
                this.instance.setIdBytes(value);
                return this;
            }

            public Builder setProductCount(int value) {
                this.copyOnWrite();
                this.instance.setProductCount(value);
                return this;
            }

            public Builder setProductName(String value) {
                this.copyOnWrite();
                this.instance.setProductName(value);
                return this;
            }

            public Builder setProductNameBytes(ByteString value) {
                this.copyOnWrite();
                this.instance.setProductNameBytes(value);
                return this;
            }

            public Builder setSale(double value) {
                this.copyOnWrite();
                this.instance.setSale(value);
                return this;
            }

            public Builder setStep(int value) {
                this.copyOnWrite();
                this.instance.setStep(value);
                return this;
            }

            public Builder setWeight(int value) {
                this.copyOnWrite();
                this.instance.setWeight(value);
                return this;
            }
        }

    }

}

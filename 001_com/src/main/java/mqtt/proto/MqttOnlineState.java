package mqtt.proto;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.MessageOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public final class MqttOnlineState {
    private static final Descriptors.Descriptor internal_static_OnlineStatePb_descriptor;
    private static final GeneratedMessageV3.FieldAccessorTable internal_static_OnlineStatePb_fieldAccessorTable;
    private static com.google.protobuf.Descriptors.FileDescriptor descriptor;

    static {
        String[] descriptorData = new String[]{"\n\u0013OnlineStatePb.proto\"7\n\rOnlineStatePb\u0012\u0010\n\bapp_code\u0018\u0001 \u0001(\u0005\u0012\u0014\n\fonline_state\u0018\u0002 \u0001(\u0005B\u001d\n\nmqtt.protoB\u000fMqttOnlineStateb\u0006proto3"};
        Descriptors.FileDescriptor.InternalDescriptorAssigner assigner = new Descriptors.FileDescriptor.InternalDescriptorAssigner() {
            public ExtensionRegistry assignDescriptors(com.google.protobuf.Descriptors.FileDescriptor root) {
                MqttOnlineState.descriptor = root;
                return null;
            }
        };
        com.google.protobuf.Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(descriptorData, new com.google.protobuf.Descriptors.FileDescriptor[0], assigner);
    }

    static {
        internal_static_OnlineStatePb_descriptor = getDescriptor().getMessageTypes().get(0);
        internal_static_OnlineStatePb_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(internal_static_OnlineStatePb_descriptor, new String[]{"AppCode", "OnlineState"});
    }

    private MqttOnlineState() {
    }

    public static void registerAllExtensions(ExtensionRegistryLite registry) {
    }

    public static void registerAllExtensions(ExtensionRegistry registry) {
        registerAllExtensions((ExtensionRegistryLite)registry);
    }

    public static com.google.protobuf.Descriptors.FileDescriptor getDescriptor() {
        return descriptor;
    }

    public static final class OnlineStatePb extends GeneratedMessageV3 implements MqttOnlineState.OnlineStatePbOrBuilder {
        public static final int APP_CODE_FIELD_NUMBER = 1;
        public static final int ONLINE_STATE_FIELD_NUMBER = 2;
        private static final long serialVersionUID = 0L;
        private byte memoizedIsInitialized;
        private int appCode_;
        private int onlineState_;
        private static final OnlineStatePb DEFAULT_INSTANCE = new OnlineStatePb();
        private static final Parser<OnlineStatePb> PARSER = new AbstractParser<OnlineStatePb>() {
            public OnlineStatePb parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                return new OnlineStatePb(input, extensionRegistry);
            }
        };

        private OnlineStatePb(GeneratedMessageV3.Builder<?> builder) {
            super(builder);
            this.memoizedIsInitialized = -1;
        }

        private OnlineStatePb() {
            this.memoizedIsInitialized = -1;
            this.appCode_ = 0;
            this.onlineState_ = 0;
        }

        public final UnknownFieldSet getUnknownFields() {
            return this.unknownFields;
        }

        private OnlineStatePb(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            this();
            if (extensionRegistry == null) {
                throw new NullPointerException();
            } else {
                UnknownFieldSet.Builder unknownFields = UnknownFieldSet.newBuilder();

                try {
                    boolean done = false;

                    while(!done) {
                        int tag = input.readTag();
                        switch(tag) {
                        case 0:
                            done = true;
                            break;
                        case 8:
                            this.appCode_ = input.readInt32();
                            break;
                        case 16:
                            this.onlineState_ = input.readInt32();
                            break;
                        default:
                            if (!this.parseUnknownFieldProto3(input, unknownFields, extensionRegistry, tag)) {
                                done = true;
                            }
                        }
                    }
                } catch (InvalidProtocolBufferException e) {
                    throw e.setUnfinishedMessage(this);
                } catch (IOException e) {
                    throw (new InvalidProtocolBufferException(e)).setUnfinishedMessage(this);
                } finally {
                    this.unknownFields = unknownFields.build();
                    this.makeExtensionsImmutable();
                }

            }
        }

        public static final Descriptors.Descriptor getDescriptor() {
            return MqttOnlineState.internal_static_OnlineStatePb_descriptor;
        }

        protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
            return MqttOnlineState.internal_static_OnlineStatePb_fieldAccessorTable.ensureFieldAccessorsInitialized(MqttOnlineState.OnlineStatePb.class, MqttOnlineState.OnlineStatePb.Builder.class);
        }

        public int getAppCode() {
            return this.appCode_;
        }

        public int getOnlineState() {
            return this.onlineState_;
        }

        public final boolean isInitialized() {
            byte isInitialized = this.memoizedIsInitialized;
            if (isInitialized == 1) {
                return true;
            } else if (isInitialized == 0) {
                return false;
            } else {
                this.memoizedIsInitialized = 1;
                return true;
            }
        }

        public void writeTo(CodedOutputStream output) throws IOException {
            if (this.appCode_ != 0) {
                output.writeInt32(1, this.appCode_);
            }

            if (this.onlineState_ != 0) {
                output.writeInt32(2, this.onlineState_);
            }

            this.unknownFields.writeTo(output);
        }

        public int getSerializedSize() {
            int size = this.memoizedSize;
            if (size != -1) {
                return size;
            } else {
                size = 0;
                if (this.appCode_ != 0) {
                    size += CodedOutputStream.computeInt32Size(1, this.appCode_);
                }

                if (this.onlineState_ != 0) {
                    size += CodedOutputStream.computeInt32Size(2, this.onlineState_);
                }

                size += this.unknownFields.getSerializedSize();
                this.memoizedSize = size;
                return size;
            }
        }

        public boolean equals(Object obj) {
            if (obj == this) {
                return true;
            } else if (!(obj instanceof MqttOnlineState.OnlineStatePb)) {
                return super.equals(obj);
            } else {
                MqttOnlineState.OnlineStatePb other = (MqttOnlineState.OnlineStatePb)obj;
                boolean result = true;
                result = result && this.getAppCode() == other.getAppCode();
                result = result && this.getOnlineState() == other.getOnlineState();
                result = result && this.unknownFields.equals(other.unknownFields);
                return result;
            }
        }

        public int hashCode() {
            if (this.memoizedHashCode != 0) {
                return this.memoizedHashCode;
            } else {
                int hash = 41;
                hash = 19 * hash + getDescriptor().hashCode();
                hash = 37 * hash + APP_CODE_FIELD_NUMBER;
                hash = 53 * hash + this.getAppCode();
                hash = 37 * hash + ONLINE_STATE_FIELD_NUMBER;
                hash = 53 * hash + this.getOnlineState();
                hash = 29 * hash + this.unknownFields.hashCode();
                this.memoizedHashCode = hash;
                return hash;
            }
        }

        public static MqttOnlineState.OnlineStatePb parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static MqttOnlineState.OnlineStatePb parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static MqttOnlineState.OnlineStatePb parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static MqttOnlineState.OnlineStatePb parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static MqttOnlineState.OnlineStatePb parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static MqttOnlineState.OnlineStatePb parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static MqttOnlineState.OnlineStatePb parseFrom(InputStream input) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input);
        }

        public static MqttOnlineState.OnlineStatePb parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
        }

        public static MqttOnlineState.OnlineStatePb parseDelimitedFrom(InputStream input) throws IOException {
            return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
        }

        public static MqttOnlineState.OnlineStatePb parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
        }

        public static MqttOnlineState.OnlineStatePb parseFrom(CodedInputStream input) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input);
        }

        public static MqttOnlineState.OnlineStatePb parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
        }

        public MqttOnlineState.OnlineStatePb.Builder newBuilderForType() {
            return newBuilder();
        }

        public static MqttOnlineState.OnlineStatePb.Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static MqttOnlineState.OnlineStatePb.Builder newBuilder(MqttOnlineState.OnlineStatePb prototype) {
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        public MqttOnlineState.OnlineStatePb.Builder toBuilder() {
            return this == DEFAULT_INSTANCE ? new MqttOnlineState.OnlineStatePb.Builder() : (new MqttOnlineState.OnlineStatePb.Builder()).mergeFrom(this);
        }

        protected MqttOnlineState.OnlineStatePb.Builder newBuilderForType(GeneratedMessageV3.BuilderParent parent) {
            MqttOnlineState.OnlineStatePb.Builder builder = new MqttOnlineState.OnlineStatePb.Builder(parent);
            return builder;
        }

        public static MqttOnlineState.OnlineStatePb getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<MqttOnlineState.OnlineStatePb> parser() {
            return PARSER;
        }

        public Parser<MqttOnlineState.OnlineStatePb> getParserForType() {
            return PARSER;
        }

        public MqttOnlineState.OnlineStatePb getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

        public static final class Builder extends com.google.protobuf.GeneratedMessageV3.Builder<MqttOnlineState.OnlineStatePb.Builder> implements MqttOnlineState.OnlineStatePbOrBuilder {
            private int appCode_;
            private int onlineState_;

            public static final Descriptors.Descriptor getDescriptor() {
                return MqttOnlineState.internal_static_OnlineStatePb_descriptor;
            }

            protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
                return MqttOnlineState.internal_static_OnlineStatePb_fieldAccessorTable.ensureFieldAccessorsInitialized(MqttOnlineState.OnlineStatePb.class, MqttOnlineState.OnlineStatePb.Builder.class);
            }

            private Builder() {
                this.maybeForceBuilderInitialization();
            }

            private Builder(GeneratedMessageV3.BuilderParent parent) {
                super(parent);
                this.maybeForceBuilderInitialization();
            }

            private void maybeForceBuilderInitialization() {
                if (MqttOnlineState.OnlineStatePb.alwaysUseFieldBuilders) {
                    ;
                }

            }

            public MqttOnlineState.OnlineStatePb.Builder clear() {
                super.clear();
                this.appCode_ = 0;
                this.onlineState_ = 0;
                return this;
            }

            public Descriptors.Descriptor getDescriptorForType() {
                return MqttOnlineState.internal_static_OnlineStatePb_descriptor;
            }

            public MqttOnlineState.OnlineStatePb getDefaultInstanceForType() {
                return MqttOnlineState.OnlineStatePb.getDefaultInstance();
            }

            public MqttOnlineState.OnlineStatePb build() {
                MqttOnlineState.OnlineStatePb result = this.buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                } else {
                    return result;
                }
            }

            public MqttOnlineState.OnlineStatePb buildPartial() {
                MqttOnlineState.OnlineStatePb result = new MqttOnlineState.OnlineStatePb(this);
                result.appCode_ = this.appCode_;
                result.onlineState_ = this.onlineState_;
                this.onBuilt();
                return result;
            }

            public MqttOnlineState.OnlineStatePb.Builder clone() {
                return super.clone();
            }

            public MqttOnlineState.OnlineStatePb.Builder setField(Descriptors.FieldDescriptor field, Object value) {
                return super.setField(field, value);
            }

            public MqttOnlineState.OnlineStatePb.Builder clearField(Descriptors.FieldDescriptor field) {
                return super.clearField(field);
            }

            public MqttOnlineState.OnlineStatePb.Builder clearOneof(Descriptors.OneofDescriptor oneof) {
                return super.clearOneof(oneof);
            }

            public MqttOnlineState.OnlineStatePb.Builder setRepeatedField(Descriptors.FieldDescriptor field, int index, Object value) {
                return super.setRepeatedField(field, index, value);
            }

            public MqttOnlineState.OnlineStatePb.Builder addRepeatedField(Descriptors.FieldDescriptor field, Object value) {
                return super.addRepeatedField(field, value);
            }

            public MqttOnlineState.OnlineStatePb.Builder mergeFrom(Message other) {
                return other instanceof MqttOnlineState.OnlineStatePb ? this.mergeFrom((MqttOnlineState.OnlineStatePb)other) : super.mergeFrom(other);
            }

            public MqttOnlineState.OnlineStatePb.Builder mergeFrom(MqttOnlineState.OnlineStatePb other) {
                if (other == MqttOnlineState.OnlineStatePb.getDefaultInstance()) {
                    return this;
                } else {
                    if (other.getAppCode() != 0) {
                        this.setAppCode(other.getAppCode());
                    }

                    if (other.getOnlineState() != 0) {
                        this.setOnlineState(other.getOnlineState());
                    }

                    this.mergeUnknownFields(other.unknownFields);
                    this.onChanged();
                    return this;
                }
            }

            public final boolean isInitialized() {
                return true;
            }

            public MqttOnlineState.OnlineStatePb.Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                MqttOnlineState.OnlineStatePb parsedMessage = null;

                try {
                    parsedMessage = MqttOnlineState.OnlineStatePb.PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    parsedMessage = (MqttOnlineState.OnlineStatePb)e.getUnfinishedMessage();
                    throw e.unwrapIOException();
                } finally {
                    if (parsedMessage != null) {
                        this.mergeFrom(parsedMessage);
                    }

                }

                return this;
            }

            public int getAppCode() {
                return this.appCode_;
            }

            public MqttOnlineState.OnlineStatePb.Builder setAppCode(int value) {
                this.appCode_ = value;
                this.onChanged();
                return this;
            }

            public MqttOnlineState.OnlineStatePb.Builder clearAppCode() {
                this.appCode_ = 0;
                this.onChanged();
                return this;
            }

            public int getOnlineState() {
                return this.onlineState_;
            }

            public MqttOnlineState.OnlineStatePb.Builder setOnlineState(int value) {
                this.onlineState_ = value;
                this.onChanged();
                return this;
            }

            public MqttOnlineState.OnlineStatePb.Builder clearOnlineState() {
                this.onlineState_ = 0;
                this.onChanged();
                return this;
            }

            public final MqttOnlineState.OnlineStatePb.Builder setUnknownFields(UnknownFieldSet unknownFields) {
                return super.setUnknownFieldsProto3(unknownFields);
            }

            public final MqttOnlineState.OnlineStatePb.Builder mergeUnknownFields(UnknownFieldSet unknownFields) {
                return super.mergeUnknownFields(unknownFields);
            }
        }
    }

    public interface OnlineStatePbOrBuilder extends MessageOrBuilder {
        int getAppCode();

        int getOnlineState();
    }
}

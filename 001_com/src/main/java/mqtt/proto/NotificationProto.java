package mqtt.proto;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.WireFormat;

import java.io.IOException;

/**
 * The notification that the MQTT push server sends (a protobuf message): the id of a new message, its type, and
 * for some types (10: a PC's online state) the content itself. The .proto is not in the sources: the field
 * numbers here are this build's (1 message_id, 2 message_type, 3 content_buffer).
 */
public final class NotificationProto {

    private NotificationProto() {
    }

    public static final class NotificationPb {

        private String messageId = "";
        private int messageType;
        private ByteString contentBuffer = ByteString.EMPTY;

        public static NotificationPb parseFrom(byte[] data) throws InvalidProtocolBufferException {
            NotificationPb pb = new NotificationPb();
            CodedInputStream in = CodedInputStream.newInstance(data);
            try {
                int tag;
                while ((tag = in.readTag()) != 0) {
                    switch (WireFormat.getTagFieldNumber(tag)) {
                        case 1:
                            pb.messageId = in.readStringRequireUtf8();
                            break;
                        case 2:
                            pb.messageType = in.readInt32();
                            break;
                        case 3:
                            pb.contentBuffer = in.readBytes();
                            break;
                        default:
                            if (!in.skipField(tag)) {
                                return pb;
                            }
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                throw e;
            } catch (IOException e) {
                throw new InvalidProtocolBufferException(e);
            }
            return pb;
        }

        public String getMessageId() {
            return messageId;
        }

        public int getMessageType() {
            return messageType;
        }

        public ByteString getContentBuffer() {
            return contentBuffer;
        }
    }
}

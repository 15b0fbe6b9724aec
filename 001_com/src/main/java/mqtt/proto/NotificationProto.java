package mqtt.proto;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;

/**
 * The push server's notification (protobuf NotificationPb): the message type (10: the PC client's
 * online state, carried in the content buffer as an OnlineStatePb), the id of the message to fetch,
 * and the content buffer. Fields 1, 2 and 3; unknown fields are skipped.
 */
public final class NotificationProto {

    private NotificationProto() {
    }

    /**
     * Absent fields keep these defaults, so getters never return null.
     */
    public static final class NotificationPb {
        private int messageType;
        private String messageId = "";
        private ByteString contentBuffer = ByteString.EMPTY;

        public int getMessageType() {
            return messageType;
        }

        public String getMessageId() {
            return messageId;
        }

        public ByteString getContentBuffer() {
            return contentBuffer;
        }

        public static NotificationPb parseFrom(byte[] data) throws InvalidProtocolBufferException {
            NotificationPb pb = new NotificationPb();
            CodedInputStream in = CodedInputStream.newInstance(data);
            try {
                int tag;
                // readTag gives 0 at end of input. A tag is field*8 + wire type: 1*8+0 = 8, 2*8+2
                // = 18, 3*8+2 = 26.
                while ((tag = in.readTag()) != 0) {
                    switch (tag) {
                        case 8:
                            pb.messageType = in.readInt32();
                            break;
                        case 18:
                            // Invalid UTF-8 throws instead of being replaced.
                            pb.messageId = in.readStringRequireUtf8();
                            break;
                        case 26:
                            pb.contentBuffer = in.readBytes();
                            break;
                        default:
                            // False means an end-group tag: parsing stops, keeping the fields read
                            // so far.
                            if (!in.skipField(tag)) {
                                return pb;
                            }
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                throw e;
            } catch (IOException e) {
                // Other I/O failures are wrapped so callers catch one exception type.
                throw new InvalidProtocolBufferException(e);
            }
            return pb;
        }
    }
}

/*
 * Decrypts an agile-encrypted OOXML package with a password. The constructor first checks the
 * password against the verifier fields of the encrypted key and recovers the data key. It then
 * reads the 8-byte little-endian size from the stream, checks the data cipher's block and hash
 * sizes, and wraps the rest of the stream in AgileInputStream. That inner stream decrypts the
 * ciphertext in 4096-byte segments, each with its own IV made from the salt and the segment index,
 * and it supports seeking by re-keying for the target segment. Each key and IV helper that feeds
 * the shared MessageDigest ends with a digest call, which leaves it reset for the next helper.
 */
package com.lanrobex.office.crypto.ooxml;

import com.lanrobex.office.compound.util.LittleEndian;
import com.lanrobex.office.exceptions.PasswordInvalidException;
import com.lanrobex.office.exceptions.UnsupportedCryptographyException;
import com.lanrobex.office.io.PositionInputStream;
import com.lanrobex.office.io.PositionLengthInputStream;

import java.io.IOException;
import java.io.InputStream;
import java.security.DigestException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class OOXMLAgileDecrypter extends OOXMLDecrypter {

	private static final byte[] BLOCK_KEY_VERIFIER_INPUT = new byte[] { (byte) 0xfe, (byte) 0xa7, (byte) 0xd2, 0x76, 0x3b, 0x4b, (byte) 0x9e, 0x79 };
	private static final byte[] BLOCK_KEY_VERIFIER_VALUE = new byte[] { (byte) 0xd7, (byte) 0xaa, 0x0f, 0x6d, 0x30, 0x61, 0x34, 0x4e };
	private static final byte[] BLOCK_KEY_VERIFIER_KEY = new byte[] { 0x14, 0x6e, 0x0b, (byte) 0xe7, (byte) 0xab, (byte) 0xac, (byte) 0xd0, (byte) 0xd6 };

	/**
	 * Length read from the first eight little-endian bytes of the stream; getInputStream passes it
	 * along with the decrypting stream.
	 */
	private long size;
	/**
	 * Decrypting stream over everything after those eight bytes, shared by every stream that
	 * getInputStream returns.
	 */
	private PositionInputStream pack;

    public OOXMLAgileDecrypter(OOXMLAgileEncryption header, String password, PositionInputStream is, OOXMLDecrypterConstructionProgressListener listener) throws UnsupportedCryptographyException, PasswordInvalidException, IOException
    {
        // The password is hashed as UTF-16LE bytes, two per character with no terminator, so "ab"
        // gives four bytes.
        byte[] passwordData = password.getBytes("UTF-16LE");

        // Verification does not touch the stream. setSize must run before AgileInputStream is
        // built, because it consumes the eight size bytes and leaves the stream at the first
        // ciphertext segment.
        byte[] key = verifyPassword(passwordData, header.encryptedKey, header.keyData.keyBits);
        setSize(is);

        OOXMLAgileEncryption.KeyData agileEncryptionKeyData = header.keyData;

        Cipher cipher = getCipherAlgorithm(agileEncryptionKeyData.cipherAlgorithm, agileEncryptionKeyData.cipherChaining);
        MessageDigest digest = getHashAlgorithm(agileEncryptionKeyData.hashAlgorithm);
        // A header whose block or hash size disagrees with what the JCE cipher or digest reports
        // is rejected instead of being decrypted with mismatched sizes.
        if(agileEncryptionKeyData.blockSize != cipher.getBlockSize()){
            throw new UnsupportedCryptographyException();
        }
        if(agileEncryptionKeyData.hashSize != digest.getDigestLength()){
            throw new UnsupportedCryptographyException();
        }

        // Wraps the data key recovered by verifyPassword under the header's algorithm name.
        SecretKeySpec keySpec = new SecretKeySpec(key, agileEncryptionKeyData.cipherAlgorithm);

        this.pack = new AgileInputStream(is, digest, cipher, keySpec, agileEncryptionKeyData.salt);
    }

    /**
     * Derives an iterated password hash, proves it against the verifier pair and returns the
     * decrypted data key. Three keys come from that one hash, each made by hashing it with one of
     * the three fixed block constants. All three decryptions use the same IV: the salt fitted to
     * the block size.
     */
    private byte[] verifyPassword(byte[] secret, OOXMLAgileEncryption.EncryptedKey ek, int keyBits) throws UnsupportedCryptographyException, PasswordInvalidException {
        try {
            Cipher cipher = getCipherAlgorithm(ek.cipherAlgorithm, ek.cipherChaining);
            MessageDigest digest = getHashAlgorithm(ek.hashAlgorithm);
            if(ek.blockSize != cipher.getBlockSize()){
                throw new UnsupportedCryptographyException();
            }
            if(ek.hashSize != digest.getDigestLength()){
                throw new UnsupportedCryptographyException();
            }

            digest.update(ek.salt);
            digest.update(secret);

            // First round: the hash of the salt followed by the password.
            byte[] encryptionKey = digest.digest();

            byte[] tmp = new byte[4];

            // Each round hashes the 4-byte little-endian round number followed by the previous
            // hash, so with spinCount 100000 the counter runs from 0 to 99999. A spinCount of 0
            // keeps the first-round hash.
            for(int i=0;i<ek.spinCount;i++)
            {
                LittleEndian.putInt(tmp, 0, i);
                digest.update(tmp);
                digest.update(encryptionKey);
                // Writes the new hash back into encryptionKey. It fits because the array came from
                // the same digest and so has exactly the digest length.
                digest.digest(encryptionKey, 0, encryptionKey.length);
            }

            byte[] inputKey = gernerteFinalEncryptionKey(digest, encryptionKey, BLOCK_KEY_VERIFIER_INPUT, ek.keyBits);
            byte[] inputIv = generateIV(digest, ek.salt, null, ek.blockSize);

            cipher.init(Cipher.DECRYPT_MODE, getCipherKey(ek.cipherAlgorithm, inputKey), new IvParameterSpec(inputIv));

            // NoPadding ciphers need the encrypted field to be a whole number of blocks; otherwise
            // doFinal throws IllegalBlockSizeException, which is mapped below to
            // UnsupportedCryptographyException.
            byte[] input = cipher.doFinal(ek.encryptedVerifierHashInput);

            byte[] valueKey = gernerteFinalEncryptionKey(digest, encryptionKey, BLOCK_KEY_VERIFIER_VALUE, ek.keyBits);
            byte[] valueIv = generateIV(digest, ek.salt, null, ek.blockSize);

            cipher.init(Cipher.DECRYPT_MODE, getCipherKey(ek.cipherAlgorithm, valueKey), new IvParameterSpec(valueIv));

            byte[] value = cipher.doFinal(ek.encryptedVerifierHashValue);

            // The decrypted verifier value is compared with the hash of the decrypted verifier
            // input; with NoPadding the decrypted value keeps its block padding, so it is cut to
            // the digest length before the comparison.
            byte[] inputHash = digest.digest(input);

            if(!Arrays.equals(inputHash, Arrays.copyOf(value, inputHash.length))){
                throw new PasswordInvalidException();
            }

            // Unlike the two verifier keys, this key is sized by the keyBits argument, which is
            // the data key section's size, not ek.keyBits.
            byte[] keyKey = gernerteFinalEncryptionKey(digest, encryptionKey, BLOCK_KEY_VERIFIER_KEY, keyBits);
            byte[] keyIv = generateIV(digest, ek.salt, null, ek.blockSize);

            cipher.init(Cipher.DECRYPT_MODE, getCipherKey(ek.cipherAlgorithm, keyKey), new IvParameterSpec(keyIv));
            return cipher.doFinal(ek.encryptedKeyValue);

        } catch (DigestException e) {
            throw new UnsupportedCryptographyException(e);
        } catch (InvalidKeyException e) {
            throw new UnsupportedCryptographyException(e);
        } catch (InvalidAlgorithmParameterException e) {
            throw new UnsupportedCryptographyException(e);
        } catch (IllegalBlockSizeException e) {
            throw new UnsupportedCryptographyException(e);
        } catch (BadPaddingException e) {
            throw new UnsupportedCryptographyException(e);
        }
    }

    /**
     * Reads eight bytes as a little-endian long, which moves the stream past the size prefix.
     */
    private void setSize(InputStream pack)throws IOException{
        this.size = LittleEndian.readLong(pack);
    }

    /**
     * Maps the header's algorithm and chaining names to a JCE transformation with NoPadding; for
     * example, AES with ChainingModeCBC becomes AES/CBC/NoPadding. Any other pairing, including an
     * unknown chaining mode, goes to Cipher.getInstance as the bare algorithm name, which takes
     * the provider's default mode and padding.
     */
    private static Cipher getCipherAlgorithm( String algorithm, String chaining ) throws UnsupportedCryptographyException
    {
        try
        {

            if( "ChainingModeCBC".equals( chaining ) )
            {
                if( "AES".equals( algorithm ) )
                    return Cipher.getInstance( "AES/CBC/NoPadding" );
                if( "DES".equals( algorithm ) )
                    return Cipher.getInstance( "DES/CBC/NoPadding" );
            }
            else if( "ChainingModeCFB".equals( chaining ) )
            {
                if( "AES".equals( algorithm ) )
                    return Cipher.getInstance( "AES/CFB/NoPadding" );
                if( "DES".equals( algorithm ) )
                    return Cipher.getInstance( "DES/CFB/NoPadding" );
            }
            return Cipher.getInstance( algorithm );

        }
        catch( NoSuchAlgorithmException e )
        {
            throw new UnsupportedCryptographyException( e );
        }
        catch( NoSuchPaddingException e )
        {
            throw new UnsupportedCryptographyException( e );
        }
    }

    /**
     * The key length in bytes is keyBits / 8, so 256 bits gives 32. The digest is fed the iterated
     * hash followed by the block constant.
     */
    private static byte[] gernerteFinalEncryptionKey(MessageDigest digest, byte[] encryptionKey, byte[] blockKey,
            int keyBits) throws DigestException
    {
        //real key size
        final int keySize = keyBits >> 3;
        byte[] key;
        key = new byte[keySize];
        digest.update(encryptionKey);
        digest.update(blockKey);
        //check if the derived key is long enough for algorithm key size
        if(keySize < digest.getDigestLength())
        {
            // Key shorter than the digest: the hash is cut, so 128-bit AES with SHA-512 keeps the
            // first 16 of 64 bytes.
            byte digestValue[] = digest.digest();
            System.arraycopy(digestValue, 0, key, 0, keySize);
        } else
        {
            // Otherwise the key is prefilled with 0x36 and the hash is written at its start; 256
            // bits with SHA-1 gives 20 hash bytes followed by twelve 0x36 bytes.
            Arrays.fill(key, (byte) 0x36);
            digest.digest(key, 0, keySize);
        }
        return key;
    }

    /**
     * Fits bytes to hashSize, which callers pass as the cipher block size. The input is the salt
     * itself when blockKey is null, and otherwise the hash of the salt followed by blockKey.
     * Longer input is cut and shorter input is padded with 0x36: a 16-byte salt for AES is used
     * unchanged, and a 64-byte SHA-512 hash keeps its first 16 bytes.
     */
    private static byte[] generateIV(MessageDigest digest, byte salt[], byte blockKey[], int hashSize)
    {
        byte[] iv = new byte[hashSize];
        byte[] buffer, output;
        Arrays.fill(iv, (byte)0x36);
        if(null == blockKey)
        {
            buffer = salt;
        } else
        {
            digest.update(salt);
            buffer = digest.digest(blockKey);
        }

        output = buffer;
        int count = output.length;
        if(count > hashSize)
        {
            count = hashSize;
        }
        System.arraycopy(buffer, 0, iv, 0, count);
        return iv;
    }

    private static SecretKeySpec getCipherKey( String algorithm, byte[] bKey )
    {
        if( "AES".equals( algorithm ) )
            return new SecretKeySpec( bKey, "AES" );
        if( "DES".equals( algorithm ) )
            return new SecretKeySpec( bKey, "DES" );
        return new SecretKeySpec( bKey, algorithm );
    }

    /**
     * Recognised header names are requested under the spellings shown, any other name is requested
     * unchanged, and an unavailable algorithm becomes UnsupportedCryptographyException.
     */
    private static MessageDigest getHashAlgorithm( String algorithm ) throws UnsupportedCryptographyException
    {
        try
        {
            if( "SHA-1".equals( algorithm ) )
                return MessageDigest.getInstance( "SHA1" );
            if( "SHA256".equals( algorithm ) )
                return MessageDigest.getInstance("SHA256");
            if( "SHA384".equals( algorithm ) )
                return MessageDigest.getInstance("SHA384");
            if( "SHA512".equals( algorithm ) )
                return MessageDigest.getInstance("SHA512");
            if( "MD5".equals( algorithm ) )
                return MessageDigest.getInstance( "MD5" );

            return MessageDigest.getInstance( algorithm );

        }
        catch( NoSuchAlgorithmException e )
        {
            throw new UnsupportedCryptographyException( e );
        }
    }

	@Override
	public int size() {
		return (int)this.size;
	}

	@Override
	public PositionInputStream getInputStream() throws IOException {
        // Every call wraps the same pack stream, so the returned streams share one read position
        // instead of each starting at zero.
        return new PositionLengthInputStream(pack, size);
    }
    /**
     * Each 4096-byte ciphertext segment gets a freshly initialised cipher. Its IV is the hash of
     * the salt followed by the segment index as a 4-byte little-endian int, fitted to the block
     * size. Plaintext is produced into outputBuffer one read of up to 4096 input bytes at a time
     * and handed out byte by byte.
     */
    private static final class AgileInputStream extends PositionInputStream
    {
        private final byte[] inputBuffer = new byte[BUFFER_SIZE];
        private static final int BLOCK_SIZE = 4096;
        private static final int BUFFER_SIZE = 4096;
        private PositionInputStream in;
        private final MessageDigest digest;

        private byte[] tmp = new byte[4];

        private Cipher cipher;
        private final SecretKeySpec key;
        private final byte[] salt;
        /**
         * Index the next initNextBlock call will use. After an init it is one past the segment the
         * cipher is in, and position(long) relies on this.
         */
        private int nextBlockIndex;
        /**
         * Ciphertext bytes still belonging to the current segment.
         */
        private int blockRemain;
        /**
         * Plaintext bytes returned so far, as reported by position().
         */
        private int position;

        private byte[] outputBuffer;

        private int outputLength;
        private int outputIndex;
        /**
         * Set once the underlying stream reaches its end; from then on only the bytes left in
         * outputBuffer are served.
         */
        private boolean finished;

        public AgileInputStream(PositionInputStream input, MessageDigest digest, Cipher cipher, SecretKeySpec key,
                byte[] salt){
            this.in = input;
            this.digest = digest;
            this.cipher = cipher;
            this.key = key;
            this.salt = salt;
            this.nextBlockIndex = 0;
            this.blockRemain = 0;
            this.position = 0;
            try
            {
                initNextBlock();
                // initNextBlock has set up segment 0, so a full 4096 bytes of it remain.
                blockRemain = BLOCK_SIZE;
            }
            catch(Exception e)
            {
                throw new UnsupportedCryptographyException();
            }
        }

        @Override
        public int read() throws IOException {
            // After the end of input, leftover plaintext is served first and then -1 on every
            // call.
            if(finished){
                if(outputIndex == outputLength){
                    return -1;
                }
                position++;
                return ((int)outputBuffer[outputIndex++]) & 0x00FF;
            }
            if(outputIndex >= outputLength){

                outputIndex = 0;
                outputLength = 0;

                // Loops until some plaintext is produced or the input ends; the recursive read at
                // the bottom then serves the first new byte.
                while(outputLength == 0){
                    int outputBufferSize = cipher.getOutputSize(inputBuffer.length);
                    if(outputBuffer == null || outputBuffer.length < outputBufferSize){
                        outputBuffer=new byte[outputBufferSize];
                    }
                    // inputBuffer holds exactly one segment's worth, so a single read crosses at
                    // most one segment boundary.
                    int readSize = in.read(inputBuffer);
                    if(readSize == -1){
                        //finished
                        try
                        {
                            // Flushes the last segment into the start of outputBuffer;
                            // outputLength is 0 here, so that is the right write position.
                            outputLength += cipher.doFinal(outputBuffer, 0);
                        }
                        catch( Exception e )
                        {
                            throw new IOException(e.getMessage());
                        }
                        finished = true;
                        break;
                    }
                    try
                    {
                        if(readSize <= blockRemain){
                            outputLength +=cipher.update(inputBuffer, 0, readSize, outputBuffer, 0);
                            blockRemain -= readSize;
                        }else{
                            // Example: with blockRemain 1000 and readSize 4096, 1000 bytes finish
                            // the old segment, the cipher is re-keyed, the other 3096 bytes are
                            // decrypted, and 4096 - 3096 = 1000 remain. When blockRemain is 0, as
                            // after a seek, no finishing call is made and the whole read goes to
                            // the new segment.
                            if(blockRemain > 0){
                                outputLength +=cipher.update(inputBuffer, 0, blockRemain, outputBuffer, 0);
                                outputLength +=cipher.doFinal(outputBuffer, outputLength);
                            }
                            initNextBlock();
                            // blockRemain still holds the old segment's remainder here, so it
                            // serves both as the split point in inputBuffer and as the count
                            // already consumed.
                            int newSize = readSize - blockRemain;
                            outputLength +=cipher.update(inputBuffer, blockRemain, newSize, outputBuffer, outputLength);
                            blockRemain = BLOCK_SIZE - newSize;
                        }
                    }catch(Exception e){
                        throw new UnsupportedCryptographyException(e);
                    }
                }
                return read();
            }else{
                position++;
                return ((int)outputBuffer[outputIndex++]) & 0x00FF;
            }
        }
        @Override
        public void close() throws IOException
        {
            in.close();
        }
        /**
         * Re-keys the cipher for segment nextBlockIndex and then advances the index, so
         * consecutive calls walk the segments in order.
         */
        private void initNextBlock() throws InvalidKeyException, InvalidAlgorithmParameterException
        {
            LittleEndian.putInt(tmp, 0, nextBlockIndex++);
            byte[] iv = generateIV(this.digest, salt, tmp, cipher.getBlockSize());
            cipher.init(Cipher.DECRYPT_MODE, key, new IvParameterSpec(iv));
        }

        @Override
        public long size() throws IOException {
            // Leaves out the eight-byte size prefix that comes before the ciphertext.
            return in.size() - 8;
        }

        @Override
        public long position() {
            return position;
        }
        @Override
        public void position(long position) throws IOException{
            if(position < 0 || position > in.size()){
                throw new IOException();
            }
            // Segment holding the target. pos + 1 == nextBlockIndex means it is the segment the
            // cipher is in, so the move can stay inside data already decrypted.
            int pos = (int)(position / BLOCK_SIZE);
            if(pos + 1 == nextBlockIndex)
            {
                // A forward move reads and discards plaintext. A backward move only rewinds
                // outputIndex while the target is still in outputBuffer; otherwise it falls
                // through to a full reload.
                long offset = position - this.position;
                if(offset == 0){
                    return;
                }else if(offset > 0){
                    if(skip(offset) != offset) throw new IOException();
                    return;
                }else if(offset < 0){
                    long newIndex = outputIndex + offset;
                    if(newIndex >= 0){
                        outputIndex = (int)newIndex;
                        this.position = (int)position;
                        return;
                    }
                }
            }
            // Reload example: position 10000 gives segment 2 starting at 8192, so the underlying
            // stream goes to 8200, past the size prefix, and then 1808 plaintext bytes are
            // skipped.
            int realPos = pos * BLOCK_SIZE;
            long offset = position - realPos;
            in.position(realPos + 8);
            // With blockRemain 0 the next read re-keys for segment pos without finishing a cipher,
            // and clearing the buffer state forces that read to happen.
            blockRemain = 0;
            outputLength = 0;
            outputIndex = 0;
            finished = false;
            nextBlockIndex = pos;
            this.position = realPos;

            if(skip(offset) != offset)
            {
                throw new IOException();
            }

        }
    }
}

package com.lanrobex.office.word;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.lanrobex.office.wio.convert.Recognizer;
import com.lanrobex.olewriter.OleOutputStream;
import com.lanrobex.olewriter.OleWriter;
import com.lanrobex.office.word.view.WordView;
import com.lanrobex.sdk.DocumentView;
import com.lanrobex.sdk.DocumentViewFactory;
import com.lanrobex.sdk.LoadResult;
import com.lanrobex.sdk.WordViewController;
import com.welravio.rcs.testing.Wait;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/** Password protection through the Word view: a .doc saved with a password asks for it, refuses a wrong one and opens with it. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = WordViewTest.ShadowNativeHeap.class)
public class ProtectedDocViewTest {

	private static String load(Context context, File file, String password, String[] text) throws Exception {
		DocumentView view = DocumentViewFactory.newWordView(context, new HashMap<String, String>());
		final WordViewController controller = (WordViewController) view.getController();
		try (InputStream in = new FileInputStream(file)) {
			assertTrue(controller.checkEncrypted(in, true));
		}
		LoadResult result = new LoadResult();
		controller.loadFile(password, result);
		result.await();
		if ("loaded".equals(result.events.get(0))) {
			text[0] = controller.getPlainText(0, 10);
		}
		return result.events.get(0);
	}

	@Test
	public void protectedDocNeedsItsPassword() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		File txt = new File(context.getCacheDir(), "secret.txt");
		try (FileOutputStream out = new FileOutputStream(txt)) {
			out.write("Classified\n".getBytes(StandardCharsets.UTF_8));
		}
		WordView wordView = (WordView) WordViewTest.open(context, txt).asView();
		wordView.getWordDoc().wordDocument().setPasswordToOpen("s3cret");
		File doc = new File(context.getCacheDir(), "secret.doc");
		final String[] saved = new String[1];
		wordView.saveAs(doc, Recognizer.Format.DOC, new WordView.SaveListener() {
			@Override
			public void onSaveProgressChanged(int progress) {
			}

			@Override
			public void onSaveFinished() {
				saved[0] = "saved";
			}

			@Override
			public void onSaveCancelled() {
				saved[0] = "cancelled";
			}

			@Override
			public void onSaveError(String description, Throwable t) {
				saved[0] = description + " " + t;
			}
		});
		Wait.until(() -> saved[0] != null);
		assertEquals("saved", saved[0]);

		String[] text = new String[1];
		assertEquals("wrong password", load(context, doc, "guess", text));
		assertNull(text[0]);
		assertEquals("loaded", load(context, doc, "s3cret", text));
		assertTrue(text[0], text[0].startsWith("Classified"));
	}

	private static byte[] aes(byte[] key, byte[] iv, byte[] data) throws Exception {
		Cipher cipher = Cipher.getInstance("AES/CBC/NoPadding");
		cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(Arrays.copyOf(iv, 16)));
		return cipher.doFinal(Arrays.copyOf(data, (data.length + 15) / 16 * 16));
	}

	private static byte[] sha1(byte[]... parts) throws Exception {
		MessageDigest digest = MessageDigest.getInstance("SHA-1");
		for (byte[] part : parts) {
			digest.update(part);
		}
		return digest.digest();
	}

	private static byte[] le32(int value) {
		return ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putInt(value).array();
	}

	/** Encrypts a package as Office 2010 does ([MS-OFFCRYPTO] agile encryption: AES-128, SHA-1). */
	private static File agileEncrypt(File pkg, String password, File out) throws Exception {
		byte[] salt = "0123456789abcdef".getBytes(StandardCharsets.US_ASCII);
		byte[] keySalt = "fedcba9876543210".getBytes(StandardCharsets.US_ASCII);
		byte[] secretKey = "a secret key 128".getBytes(StandardCharsets.US_ASCII);
		byte[] verifier = "verifier input 1".getBytes(StandardCharsets.US_ASCII);
		byte[] hash = sha1(salt, password.getBytes("UTF-16LE"));
		for (int i = 0; i < 10; i++) {
			hash = sha1(le32(i), hash);
		}
		byte[][] blockKeys = { { (byte) 0xfe, (byte) 0xa7, (byte) 0xd2, 0x76, 0x3b, 0x4b, (byte) 0x9e, 0x79 },
				{ (byte) 0xd7, (byte) 0xaa, 0x0f, 0x6d, 0x30, 0x61, 0x34, 0x4e },
				{ 0x14, 0x6e, 0x0b, (byte) 0xe7, (byte) 0xab, (byte) 0xac, (byte) 0xd0, (byte) 0xd6 } };
		byte[][] values = { verifier, sha1(verifier), secretKey };
		Base64.Encoder b64 = Base64.getEncoder();
		String[] encrypted = new String[3];
		for (int i = 0; i < 3; i++) {
			encrypted[i] = b64.encodeToString(aes(Arrays.copyOf(sha1(hash, blockKeys[i]), 16), salt, values[i]));
		}
		String params = " saltSize=\"16\" blockSize=\"16\" keyBits=\"128\" hashSize=\"20\" cipherAlgorithm=\"AES\""
				+ " cipherChaining=\"ChainingModeCBC\" hashAlgorithm=\"SHA1\" saltValue=\"";
		String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>"
				+ "<encryption xmlns=\"http://schemas.microsoft.com/office/2006/encryption\""
				+ " xmlns:p=\"http://schemas.microsoft.com/office/2006/keyEncryptor/password\">"
				+ "<keyData" + params + b64.encodeToString(keySalt) + "\"/>"
				+ "<dataIntegrity encryptedHmacKey=\"\" encryptedHmacValue=\"\"/>"
				+ "<keyEncryptors><keyEncryptor uri=\"http://schemas.microsoft.com/office/2006/keyEncryptor/password\">"
				+ "<p:encryptedKey spinCount=\"10\"" + params + b64.encodeToString(salt) + "\" encryptedVerifierHashInput=\""
				+ encrypted[0] + "\" encryptedVerifierHashValue=\"" + encrypted[1] + "\" encryptedKeyValue=\"" + encrypted[2]
				+ "\"/></keyEncryptor></keyEncryptors></encryption>";
		byte[] data = Files.readAllBytes(pkg.toPath());
		try (OleWriter writer = new OleWriter(out)) {
			OleOutputStream info = writer.createStream("EncryptionInfo");
			info.write(new byte[] { 4, 0, 4, 0, 0x40, 0, 0, 0 });
			info.write(xml.getBytes(StandardCharsets.UTF_8));
			info.close();
			OleOutputStream encryptedPackage = writer.createStream("EncryptedPackage");
			encryptedPackage.write(ByteBuffer.allocate(8).order(ByteOrder.LITTLE_ENDIAN).putLong(data.length).array());
			for (int segment = 0; segment * 4096 < data.length; segment++) {
				byte[] plain = Arrays.copyOfRange(data, segment * 4096, Math.min(data.length, segment * 4096 + 4096));
				encryptedPackage.write(aes(secretKey, sha1(keySalt, le32(segment)), plain));
			}
			encryptedPackage.close();
		}
		return out;
	}

	/** A .docx saved with a password by Office 2010 (agile encryption with SHA-1) opens with that password. */
	@Test
	public void agileEncryptedDocxOpensWithItsPassword() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		File docx = agileEncrypt(WordViewTest.writeDocx(context), "s3cret", new File(context.getCacheDir(), "agile.docx"));
		String[] text = new String[1];
		assertEquals("loaded", load(context, docx, "s3cret", text));
		assertTrue(text[0], text[0].startsWith("Hello"));
	}
}

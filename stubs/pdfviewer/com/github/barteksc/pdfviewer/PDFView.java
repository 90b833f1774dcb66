// Stands in for AndroidPdfViewer's PDFView (com.github.barteksc:android-pdf-viewer) and the Pdfium
// engine under it, neither of which is served: reads the PDF file itself (its page tree, also inside
// compressed object streams, for the page count and each page's MediaBox), checks the password of an
// encrypted document with the standard security handler, shows one page at a time as a blank page
// of that page's shape at the view's width, and moves between pages with jumpTo.
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.github.barteksc.pdfviewer.listener.OnErrorListener;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.shockwave.pdfium.PdfPasswordException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Inflater;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Unlike the library, this stub renders no page content and has no zoom, swipe or scroll: one
 * ImageView holds a blank bitmap shaped like the current page.
 */
public class PDFView extends FrameLayout {
    private static final Pattern OBJECT = Pattern.compile("(\\d+)\\s+(\\d+)\\s+obj\\b(.*?)\\bendobj", Pattern.DOTALL);
    private static final Pattern REF = Pattern.compile("(\\d+)\\s+\\d+\\s+R");
    /** The padding string of the standard security handler. */
    private static final byte[] PAD = {
            0x28, (byte) 0xBF, 0x4E, 0x5E, 0x4E, 0x75, (byte) 0x8A, 0x41, 0x64, 0x00, 0x4E, 0x56, (byte) 0xFF,
            (byte) 0xFA, 0x01, 0x08, 0x2E, 0x2E, 0x00, (byte) 0xB6, (byte) 0xD0, 0x68, 0x3E, (byte) 0x80, 0x2F,
            0x0C, (byte) 0xA9, (byte) 0xFE, 0x64, 0x53, 0x69, 0x7A};

    private final ImageView pageView;
    /** Width and height of each page, in points. */
    private List<float[]> pages;
    private OnPageChangeListener pageChangeListener;
    private int currentPage;

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pageView = new ImageView(context);
        pageView.setAdjustViewBounds(true);
        addView(pageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public Configurator fromUri(Uri uri) {
        return new Configurator(uri);
    }

    public int getPageCount() {
        return pages == null ? 0 : pages.size();
    }

    public int getCurrentPage() {
        return currentPage;
    }

    /** Shows the page (0-based), kept within the document. */
    public void jumpTo(int page) {
        if (getPageCount() == 0) {
            return;
        }
        currentPage = Math.max(0, Math.min(page, pages.size() - 1));
        float[] size = pages.get(currentPage);
        // Before layout getWidth is 0, so the screen width is used; the library instead holds the
        // load until the view has a size. Example: for a 612 by 792 point page on a 1080-pixel
        // view the bitmap is 1080 by round(1080 * 792 / 612) = 1398.
        int width = Math.max(1, getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels);
        Bitmap bitmap = Bitmap.createBitmap(width, Math.max(1, Math.round(width * size[1] / size[0])),
                Bitmap.Config.ARGB_8888);
        // Every page is plain white, whereas Pdfium draws the page's text and images into the
        // bitmap.
        bitmap.eraseColor(Color.WHITE);
        pageView.setImageBitmap(bitmap);
        if (pageChangeListener != null) {
            pageChangeListener.onPageChanged(currentPage, pages.size());
        }
    }

    /** Closes the document. */
    public void recycle() {
        // Only the page sizes are dropped, so getPageCount gives 0 and jumpTo returns at once. The
        // last bitmap stays in the ImageView and currentPage keeps its value; the library also
        // closes the document and frees what it drew.
        pages = null;
    }

    @Override
    protected void onDetachedFromWindow() {
        recycle();
        super.onDetachedFromWindow();
    }

    /**
     * The page sizes of a PDF: objects by number (a later definition wins, objects packed in object
     * streams are read too, decrypted for an encrypted document), the catalog named by the
     * trailer's /Root, then the page tree with MediaBoxes inherited from parent nodes.
     */
    static List<float[]> readPages(byte[] bytes, String password) throws Exception {
        String text = new String(bytes, StandardCharsets.ISO_8859_1);
        Map<Integer, String> objects = new HashMap<>();
        Map<Integer, Integer> generations = new HashMap<>();
        Matcher object = OBJECT.matcher(text);
        // Objects are found by scanning the whole file text for "n g obj … endobj" patterns, not
        // through the cross-reference table that Pdfium reads.
        while (object.find()) {
            objects.put(Integer.parseInt(object.group(1)), object.group(3));
            generations.put(Integer.parseInt(object.group(1)), Integer.parseInt(object.group(2)));
        }
        // The encryption dictionary is never inside an object stream.
        Integer encrypt = lastRef(text, "Encrypt");
        String encryption = encrypt == null ? null : objects.get(encrypt);
        byte[] key = encrypt == null ? null : fileKey(encryption, lastId(text), password == null ? "" : password);
        if (encrypt != null && key == null) {
            throw new PdfPasswordException(password == null ? "Password required" : "Incorrect password");
        }
        for (Map.Entry<Integer, String> entry : new ArrayList<>(objects.entrySet())) {
            String body = entry.getValue();
            if (body.matches("(?s).*/Type\\s*/ObjStm\\b.*")) {
                byte[] data = streamBytes(body);
                if (key != null) {
                    data = decrypt(encryption, key, entry.getKey(), generations.get(entry.getKey()), data);
                }
                // Only /FlateDecode is undone. An object stream under any other filter is split as
                // stored, whereas Pdfium decodes the other standard filters too.
                String content = new String(body.contains("/FlateDecode") ? inflate(data) : data,
                        StandardCharsets.ISO_8859_1);
                int first = number(body, "First", 0).intValue();
                String[] header = content.substring(0, first).trim().split("\\s+");
                for (int i = 0; i + 1 < header.length; i += 2) {
                    int end = i + 3 < header.length ? Integer.parseInt(header[i + 3]) : content.length() - first;
                    objects.putIfAbsent(Integer.parseInt(header[i]),
                            content.substring(first + Integer.parseInt(header[i + 1]), first + end));
                }
            }
        }
        Integer root = lastRef(text, "Root");
        if (root == null || objects.get(root) == null) {
            throw new IOException("Not a PDF document");
        }
        List<float[]> pages = new ArrayList<>();
        addPages(objects, ref(objects.get(root), "Pages"), new float[]{612, 792}, pages, new HashSet<>());
        if (pages.isEmpty()) {
            throw new IOException("The document has no pages");
        }
        return pages;
    }

    private static void addPages(Map<Integer, String> objects, Integer node, float[] inherited, List<float[]> pages,
            Set<Integer> seen) {
        String body = node == null || !seen.add(node) ? null : objects.get(node);
        if (body == null) {
            return;
        }
        float[] size = inherited;
        // Only /MediaBox is read, so /CropBox and /Rotate are ignored and a rotated page keeps its
        // unrotated shape; Pdfium's page sizes take both into account.
        Matcher box = Pattern.compile("/MediaBox\\s*(?:\\[([^\\]]*)\\]|(\\d+)\\s+\\d+\\s+R)").matcher(body);
        if (box.find()) {
            String values = box.group(1) != null ? box.group(1)
                    : String.valueOf(objects.get(Integer.parseInt(box.group(2)))).replaceAll("[\\[\\]]", " ");
            String[] v = values.trim().split("\\s+");
            if (v.length == 4) {
                size = new float[]{Math.abs(Float.parseFloat(v[2]) - Float.parseFloat(v[0])),
                        Math.abs(Float.parseFloat(v[3]) - Float.parseFloat(v[1]))};
            }
        }
        if (!body.matches("(?s).*/Type\\s*/Pages\\b.*")) {
            pages.add(size);
            return;
        }
        Matcher kids = Pattern.compile("/Kids\\s*\\[([^\\]]*)\\]").matcher(body);
        Matcher kid = REF.matcher(kids.find() ? kids.group(1) : "");
        while (kid.find()) {
            addPages(objects, Integer.parseInt(kid.group(1)), size, pages, seen);
        }
    }

    /** A stream's bytes as stored, without the end-of-line before "endstream". */
    private static byte[] streamBytes(String body) {
        int start = body.indexOf("stream") + "stream".length();
        start += body.startsWith("\r\n", start) ? 2 : 1;
        String data = body.substring(start, body.lastIndexOf("endstream"));
        data = data.endsWith("\r\n") ? data.substring(0, data.length() - 2)
                : data.endsWith("\n") || data.endsWith("\r") ? data.substring(0, data.length() - 1) : data;
        return data.getBytes(StandardCharsets.ISO_8859_1);
    }

    private static byte[] inflate(byte[] data) throws IOException {
        Inflater inflater = new Inflater();
        inflater.setInput(data);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        try {
            while (!inflater.finished()) {
                int count = inflater.inflate(buffer);
                if (count == 0 && (inflater.needsInput() || inflater.needsDictionary())) {
                    break;
                }
                out.write(buffer, 0, count);
            }
        } catch (java.util.zip.DataFormatException e) {
            throw new IOException("Broken object stream", e);
        } finally {
            inflater.end();
        }
        return out.toByteArray();
    }

    private static Integer ref(String body, String key) {
        Matcher m = Pattern.compile("/" + key + "\\s+(\\d+)\\s+\\d+\\s+R").matcher(body);
        return m.find() ? Integer.parseInt(m.group(1)) : null;
    }

    private static Integer lastRef(String text, String key) {
        Matcher m = Pattern.compile("/" + key + "\\s+(\\d+)\\s+\\d+\\s+R").matcher(text);
        Integer found = null;
        while (m.find()) {
            found = Integer.parseInt(m.group(1));
        }
        return found;
    }

    private static Long number(String body, String key, long fallback) {
        Matcher m = Pattern.compile("/" + key + "\\s+(-?\\d+)").matcher(body);
        return m.find() ? Long.parseLong(m.group(1)) : fallback;
    }

    /** The first part of the trailer's file identifier. */
    private static byte[] lastId(String text) {
        int at = text.lastIndexOf("/ID");
        return at < 0 ? new byte[0] : string(text, text.indexOf('[', at) + 1);
    }

    /** The literal "(...)" or hex "<...>" string that follows /key, as bytes. */
    private static byte[] string(String body, String key) {
        Matcher m = Pattern.compile("/" + key + "\\s*[(<]").matcher(body);
        return m.find() ? string(body, m.end() - 1) : new byte[0];
    }

    private static byte[] string(String text, int at) {
        while (Character.isWhitespace(text.charAt(at))) {
            at++;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        if (text.charAt(at) == '<') {
            String hex = text.substring(at + 1, text.indexOf('>', at)).replaceAll("\\s", "");
            hex = hex.length() % 2 == 0 ? hex : hex + "0";
            for (int i = 0; i < hex.length(); i += 2) {
                out.write(Integer.parseInt(hex.substring(i, i + 2), 16));
            }
            return out.toByteArray();
        }
        int depth = 1;
        for (int i = at + 1; depth > 0 && i < text.length(); i++) {
            char c = text.charAt(i);
            if (c == '\\') {
                char e = text.charAt(++i);
                int octal = 0;
                int digits = 0;
                while (digits < 3 && e >= '0' && e <= '7') {
                    octal = octal * 8 + e - '0';
                    e = text.charAt(i + ++digits);
                }
                if (digits > 0) {
                    out.write(octal);
                    i += digits - 1;
                } else if (e == '\r' || e == '\n') {
                    i += e == '\r' && text.charAt(i + 1) == '\n' ? 1 : 0;
                } else {
                    int at2 = "nrtbf".indexOf(e);
                    out.write(at2 >= 0 ? "\n\r\t\b\f".charAt(at2) : e);
                }
            } else {
                depth += c == '(' ? 1 : c == ')' ? -1 : 0;
                if (depth > 0) {
                    out.write(c);
                }
            }
        }
        return out.toByteArray();
    }

    /**
     * The document's key when the password opens it as its user or its owner (standard security
     * handler), null when it does not.
     */
    static byte[] fileKey(String dict, byte[] id, String password) {
        if (dict == null) {
            return null;
        }
        try {
            int revision = number(dict, "R", 2).intValue();
            byte[] owner = string(dict, "O");
            byte[] user = string(dict, "U");
            if (revision >= 5) {
                byte[] pw = password.getBytes(StandardCharsets.UTF_8);
                pw = Arrays.copyOf(pw, Math.min(127, pw.length));
                byte[] udata = Arrays.copyOf(user, 48);
                boolean isUser = Arrays.equals(Arrays.copyOf(hash(revision, pw, Arrays.copyOfRange(user, 32, 40),
                        new byte[0]), 32), Arrays.copyOf(user, 32));
                if (!isUser && !Arrays.equals(Arrays.copyOf(hash(revision, pw, Arrays.copyOfRange(owner, 32, 40),
                        udata), 32), Arrays.copyOf(owner, 32))) {
                    return null;
                }
                // The key is stored in /UE or /OE, encrypted with a hash of the password.
                byte[] intermediate = isUser ? hash(revision, pw, Arrays.copyOfRange(user, 40, 48), new byte[0])
                        : hash(revision, pw, Arrays.copyOfRange(owner, 40, 48), udata);
                Cipher aes = Cipher.getInstance("AES/CBC/NoPadding");
                aes.init(Cipher.DECRYPT_MODE, new SecretKeySpec(intermediate, 0, 32, "AES"),
                        new IvParameterSpec(new byte[16]));
                return aes.doFinal(Arrays.copyOf(string(dict, isUser ? "UE" : "OE"), 32));
            }
            byte[] pw = password.getBytes(StandardCharsets.ISO_8859_1);
            byte[] key = userKey(dict, id, revision, owner, user, pw);
            if (key != null) {
                return key;
            }
            // The owner password unlocks the user password stored in /O.
            byte[] ownerKey = md5(padded(pw));
            for (int i = 0; revision >= 3 && i < 50; i++) {
                ownerKey = md5(ownerKey);
            }
            ownerKey = Arrays.copyOf(ownerKey, keyLength(dict, revision));
            byte[] stored = Arrays.copyOf(owner, 32);
            for (int i = revision == 2 ? 0 : 19; i >= 0; i--) {
                stored = rc4(xor(ownerKey, i), stored);
            }
            return userKey(dict, id, revision, owner, user, stored);
        } catch (Exception e) {
            return null;
        }
    }

    /** The document's key made from a user password, null when /U shows the password is wrong. */
    private static byte[] userKey(String dict, byte[] id, int revision, byte[] owner, byte[] user,
            byte[] password) throws Exception {
        int length = keyLength(dict, revision);
        MessageDigest md5 = MessageDigest.getInstance("MD5");
        md5.update(padded(password));
        md5.update(owner, 0, 32);
        long permissions = number(dict, "P", 0);
        md5.update(new byte[]{(byte) permissions, (byte) (permissions >> 8), (byte) (permissions >> 16),
                (byte) (permissions >> 24)});
        md5.update(id);
        if (revision >= 4 && dict.matches("(?s).*/EncryptMetadata\\s+false.*")) {
            md5.update(new byte[]{-1, -1, -1, -1});
        }
        byte[] key = md5.digest();
        for (int i = 0; revision >= 3 && i < 50; i++) {
            key = md5(Arrays.copyOf(key, length));
        }
        key = Arrays.copyOf(key, length);
        if (revision == 2) {
            return Arrays.equals(rc4(key, PAD), Arrays.copyOf(user, 32)) ? key : null;
        }
        byte[] check = md5(concat(PAD, id));
        for (int i = 0; i < 20; i++) {
            check = rc4(xor(key, i), check);
        }
        return Arrays.equals(check, Arrays.copyOf(user, 16)) ? key : null;
    }

    /**
     * An encrypted object's data: AES-256 with the document key (revisions 5 and 6), otherwise RC4
     * or AES-128 (the crypt filter says AESV2) with a key made for the object.
     */
    private static byte[] decrypt(String dict, byte[] key, int number, int generation, byte[] data) throws Exception {
        int revision = number(dict, "R", 2).intValue();
        boolean aes = revision >= 5 || dict.contains("/AESV2");
        if (revision < 5) {
            byte[] salt = aes ? "sAlT".getBytes(StandardCharsets.ISO_8859_1) : new byte[0];
            key = Arrays.copyOf(md5(concat(concat(key, new byte[]{(byte) number, (byte) (number >> 8),
                    (byte) (number >> 16), (byte) generation, (byte) (generation >> 8)}), salt)),
                    Math.min(key.length + 5, 16));
        }
        if (!aes) {
            return rc4(key, data);
        }
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(data, 0, 16));
        return cipher.doFinal(data, 16, data.length - 16);
    }

    /** Key bytes: 5 for revision 2, 16 for revision 4 (whose crypt filter gives its own length). */
    private static int keyLength(String dict, int revision) {
        return revision == 2 ? 5 : revision == 4 ? 16 : number(dict, "Length", 40).intValue() / 8;
    }

    /** The AES-256 handler's password hash: SHA-256 for revision 5, the iterated hash for 6. */
    private static byte[] hash(int revision, byte[] password, byte[] salt, byte[] userKey) throws Exception {
        byte[] k = MessageDigest.getInstance("SHA-256").digest(concat(concat(password, salt), userKey));
        if (revision == 5) {
            return k;
        }
        byte[] e = new byte[0];
        for (int round = 0; round < 64 || (e[e.length - 1] & 0xFF) > round - 32; round++) {
            byte[] block = concat(concat(password, k), userKey);
            byte[] k1 = new byte[block.length * 64];
            for (int i = 0; i < 64; i++) {
                System.arraycopy(block, 0, k1, i * block.length, block.length);
            }
            Cipher aes = Cipher.getInstance("AES/CBC/NoPadding");
            aes.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(k, 0, 16, "AES"), new IvParameterSpec(k, 16, 16));
            e = aes.doFinal(k1);
            int next = new BigInteger(1, Arrays.copyOf(e, 16)).mod(BigInteger.valueOf(3)).intValue();
            k = MessageDigest.getInstance(next == 0 ? "SHA-256" : next == 1 ? "SHA-384" : "SHA-512").digest(e);
        }
        return k;
    }

    private static byte[] padded(byte[] password) {
        byte[] out = Arrays.copyOf(password, 32);
        System.arraycopy(PAD, 0, out, Math.min(32, password.length), 32 - Math.min(32, password.length));
        return out;
    }

    private static byte[] md5(byte[] data) throws Exception {
        return MessageDigest.getInstance("MD5").digest(data);
    }

    private static byte[] concat(byte[] a, byte[] b) {
        byte[] out = Arrays.copyOf(a, a.length + b.length);
        System.arraycopy(b, 0, out, a.length, b.length);
        return out;
    }

    private static byte[] xor(byte[] key, int value) {
        byte[] out = key.clone();
        for (int i = 0; i < out.length; i++) {
            out[i] ^= value;
        }
        return out;
    }

    private static byte[] rc4(byte[] key, byte[] data) {
        int[] s = new int[256];
        for (int i = 0; i < 256; i++) {
            s[i] = i;
        }
        for (int i = 0, j = 0; i < 256; i++) {
            j = (j + s[i] + (key[i % key.length] & 0xFF)) & 0xFF;
            int t = s[i];
            s[i] = s[j];
            s[j] = t;
        }
        byte[] out = new byte[data.length];
        for (int k = 0, i = 0, j = 0; k < data.length; k++) {
            i = (i + 1) & 0xFF;
            j = (j + s[i]) & 0xFF;
            int t = s[i];
            s[i] = s[j];
            s[j] = t;
            out[k] = (byte) (data[k] ^ s[(s[i] + s[j]) & 0xFF]);
        }
        return out;
    }

    public class Configurator {
        private final Uri uri;
        private int defaultPage;
        private String password;
        private OnLoadCompleteListener onLoad;
        private OnPageChangeListener onPageChange;
        private OnErrorListener onError;

        Configurator(Uri uri) {
            this.uri = uri;
        }

        public Configurator defaultPage(int page) {
            defaultPage = page;
            return this;
        }

        public Configurator password(String password) {
            this.password = password;
            return this;
        }

        public Configurator onLoad(OnLoadCompleteListener listener) {
            onLoad = listener;
            return this;
        }

        public Configurator onPageChange(OnPageChangeListener listener) {
            onPageChange = listener;
            return this;
        }

        public Configurator onError(OnErrorListener listener) {
            onError = listener;
            return this;
        }

        /** Opens the document and shows the default page; failures go to the error listener. */
        public void load() {
            recycle();
            pageChangeListener = onPageChange;
            // This reads the whole document on the calling thread and calls the listeners before
            // load returns; the library decodes in a background task and calls onLoad or onError
            // later.
            try (InputStream in = getContext().getContentResolver().openInputStream(uri)) {
                if (in == null) {
                    throw new IOException("Cannot read " + uri);
                }
                pages = readPages(in.readAllBytes(), password);
            } catch (Exception e) {
                // With no error listener the failure is dropped silently here, whereas the library
                // logs it.
                if (onError != null) {
                    onError.onError(e);
                }
                return;
            }
            if (onLoad != null) {
                onLoad.loadComplete(pages.size());
            }
            jumpTo(defaultPage);
        }
    }
}

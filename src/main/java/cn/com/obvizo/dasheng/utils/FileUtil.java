package cn.com.obvizo.dasheng.utils;

import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * 对象序列化: a Serializable object (or null) as a Base64 string of its Java serialization, for
 * storing in SharedPreferences, and back.
 */
public class FileUtil {

    public static String getSeriString(Object object) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ObjectOutputStream out = new ObjectOutputStream(bytes);
        out.writeObject(object);
        out.close();
        return Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP);
    }

    public static Object getObjectFromBytes(String seriString) throws IOException {
        return readSerObjectFromInStream(new ByteArrayInputStream(Base64.decode(seriString, Base64.NO_WRAP)));
    }

    /**
     * 从流读取序列化对象; an unknown class is reported as an IOException.
     */
    public static Object readSerObjectFromInStream(InputStream in) throws IOException {
        ObjectInputStream objectIn = new ObjectInputStream(in);
        try {
            return objectIn.readObject();
        } catch (ClassNotFoundException e) {
            throw new IOException(e);
        } finally {
            objectIn.close();
        }
    }
}

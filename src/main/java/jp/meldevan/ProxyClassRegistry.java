package jp.meldevan;

import android.app.Activity;

import androidx.lifecycle.component.IActivityLifecycle;

import com.obraren.step_obraren.StringDecoder;

import java.io.Serializable;
import java.util.HashMap;

public class ProxyClassRegistry implements Serializable {

    // Values are the activity class names checked by isOA.
    private static HashMap<String, String> classNameMap = new HashMap<>();

    static {
        classNameMap.put(StringDecoder.resolve(""), StringDecoder.resolve(""));
        classNameMap.put(StringDecoder.resolve(""), StringDecoder.resolve(""));
        classNameMap.put(StringDecoder.resolve(""), StringDecoder.resolve(""));
        classNameMap.put(StringDecoder.resolve(""), StringDecoder.resolve(""));
        classNameMap.put(StringDecoder.resolve(""), StringDecoder.resolve(""));
        classNameMap.put(StringDecoder.resolve(""), StringDecoder.resolve(""));
        classNameMap.put(StringDecoder.resolve(""), StringDecoder.resolve(""));
        classNameMap.put(StringDecoder.resolve(""), StringDecoder.resolve(""));
        classNameMap.put(StringDecoder.resolve(""), StringDecoder.resolve(""));
        classNameMap.put(StringDecoder.resolve(""), StringDecoder.resolve(""));
        classNameMap.put(StringDecoder.resolve(""), StringDecoder.resolve(""));
        classNameMap.put(StringDecoder.resolve(""), StringDecoder.resolve(""));
        classNameMap.put(StringDecoder.resolve(""), StringDecoder.resolve(""));
        classNameMap.put(StringDecoder.resolve(""), StringDecoder.resolve(""));
        classNameMap.put(StringDecoder.resolve(""), StringDecoder.resolve(""));
        classNameMap.put(StringDecoder.resolve(""), StringDecoder.resolve(""));
        classNameMap.put(StringDecoder.resolve(""), StringDecoder.resolve(""));
        classNameMap.put(StringDecoder.resolve(""), StringDecoder.resolve(""));
        classNameMap.put(StringDecoder.resolve(""), StringDecoder.resolve(""));
        classNameMap.put(StringDecoder.resolve(""), StringDecoder.resolve(""));
        classNameMap.put(StringDecoder.resolve(""), StringDecoder.resolve(""));
        classNameMap.put(StringDecoder.resolve(""), StringDecoder.resolve(""));
        classNameMap.put(StringDecoder.resolve(""), StringDecoder.resolve(""));
        classNameMap.put(StringDecoder.resolve(""), StringDecoder.resolve(""));
        classNameMap.put(StringDecoder.resolve(""), StringDecoder.resolve(""));
        classNameMap.put(StringDecoder.resolve(""), StringDecoder.resolve(""));
        classNameMap.put(StringDecoder.resolve(""), StringDecoder.resolve(""));
        classNameMap.put(StringDecoder.resolve(""), StringDecoder.resolve(""));
        classNameMap.put(StringDecoder.resolve(""), StringDecoder.resolve(""));
    }

    public static String getClassName(String str) {
        return classNameMap.get(str);
    }

    public static IActivityLifecycle getProxy(String str) {
        try {
            Class<?> cls = Class.forName(str);
            return (IActivityLifecycle) cls.newInstance();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e2) {
            e2.printStackTrace();
        } catch (InstantiationException e3) {
            e3.printStackTrace();
        }
        return null;
    }

    public static boolean isOA(Activity activity) {
        return classNameMap.containsValue(activity.getClass().getName());
    }
}

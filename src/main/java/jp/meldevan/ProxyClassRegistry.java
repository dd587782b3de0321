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

    public static String getClassName(String key) {
        return classNameMap.get(key);
    }

    public static IActivityLifecycle getProxy(String className) {
        try {
            Class<?> cls = Class.forName(className);
            return (IActivityLifecycle) cls.newInstance();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static boolean isOA(Activity activity) {
        return classNameMap.containsValue(activity.getClass().getName());
    }
}

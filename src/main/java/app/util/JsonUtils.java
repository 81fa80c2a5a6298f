package app.util;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

/**
 * Thin static helpers around Gson. Each call builds a new Gson, so no instance or state is shared
 * between calls.
 */
public class JsonUtils {

    /**
     *  将json字符串解析成T对象
     * @param gsonString json 字符串
     * @param cls T要转换的对象
     * @param <T>
     * @return T
     */
    public static <T> T  fromJson(String gsonString ,Class<T> cls){
        T t = null;
        t = new Gson().fromJson(gsonString,cls);
        return t;
    }

    /**
     * 将json字符串解析成type所指的对象, 如 new TypeToken<X>(){}.getType()
     */
    public static <T> T fromJson(String gsonString, Type type) {
        return new Gson().fromJson(gsonString, type);
    }

    /**
     * json 字符串转成 list对象
     * @param json
     * @param cls
     * @param <T>
     * @return List<T>
     */
    public static <T> ArrayList<T> fromJsonList(String json, Class<T> cls) {
        // The type argument captured by this anonymous subclass is fixed at compile time, so it
        // names JsonObject rather than T. Each element is then converted to cls separately in the loop
        // below.
        Type type = new TypeToken<ArrayList<JsonObject>>() {
        }.getType();
        ArrayList<JsonObject> jsonObjects = new Gson().fromJson(json, type);

        ArrayList<T> arrayList = new ArrayList<>();
        for (JsonObject jsonObject : jsonObjects) {
            arrayList.add(new Gson().fromJson(jsonObject, cls));
        }
        return arrayList;
    }

    /**
     * json 字符串 转成 list中有map的对象
     * @param gsonString
     * return
     */
    public static <T> List<Map<String,T >> fromJsonListMap(String gsonString){
        List<Map<String,T >> list = null;
        Gson gson = new Gson();
        // No class is passed in, so the captured type holds the type variable T rather than a
        // concrete class. T only reflects what the caller assigns the result to.
        list = gson.fromJson(gsonString, new TypeToken<List<Map<String, T>>>() {
        }.getType());

        return list;
    }
    /**
     * json 字符串 转成 Map<String,T>的对象
     * @param gsonString
     * return
     */
    public static <T> Map<String, T> fromJsonMap(String gsonString){
        Map<String,T> map = null;
        Gson gson = new Gson();
        map = gson.fromJson(gsonString, new TypeToken<Map<String, T>>(){}.getType());
        return map;

    }

    /**
     * 将对象转成json格式
     *
     * @param object
     * @return String
     */
    public static String toJson(Object object) {
        String gsonString = null;
        gsonString = new Gson().toJson(object);

        return gsonString;
    }
}

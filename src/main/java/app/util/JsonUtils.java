package app.util;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import d.n.b.e_2;
import d.n.b.m_2;
import d.n.b.v.a_2;

/**
 * Thin static helpers around e_2. Each call builds a new e_2, so no instance or state is shared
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
        t = new e_2().n(gsonString,cls);
        return t;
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
        // names m_2 rather than T. Each element is then converted to cls separately in the loop
        // below.
        Type type = new a_2<ArrayList<m_2>>() {
        }.h();
        ArrayList<m_2> jsonObjects = new e_2().o(json, type);

        ArrayList<T> arrayList = new ArrayList<>();
        for (m_2 jsonObject : jsonObjects) {
            arrayList.add(new e_2().i(jsonObject, cls));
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
        e_2 gson = new e_2();
        // No class is passed in, so the captured type holds the type variable T rather than a
        // concrete class. T only reflects what the caller assigns the result to.
        list = gson.o(gsonString, new a_2<List<Map<String, T>>>() {
        }.h());

        return list;
    }
    /**
     * json 字符串 转成 Map<String,T>的对象
     * @param gsonString
     * return
     */
    public static <T> Map<String, T> fromJsonMap(String gsonString){
        Map<String,T> map = null;
        e_2 gson = new e_2();
        map = gson.o(gsonString, new a_2<Map<String, T>>(){}.h());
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
        gsonString = new e_2().z(object);

        return gsonString;
    }
}

/*
 * ARouter's serialization service, found by its route, turns objects passed through routes into
 * JSON text and back with fastjson. The two parse methods take either a Class or a generic Type,
 * so parameterized types can be restored.
 */
package edu.ralriria.android.arouter.provider;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.fastjson.JSON;

import java.lang.reflect.Type;

import edu.ralriria.android.constant.RouterConst;

/**
 * 路由传递对象时的序列化（withObject / @Autowired）
 */
@Route(path = RouterConst.SERVICE_SERIALIZE)
public class JsonServiceImpl implements SerializationService {

    /**
     * The service needs no set-up, so the init hook does nothing.
     */
    @Override
    public void init(Context context) {
    }

    @Override
    public <T> T json2Object(String input, Class<T> clazz) {
        return JSON.parseObject(input, clazz);
    }

    @Override
    public String object2Json(Object instance) {
        return JSON.toJSONString(instance);
    }

    @Override
    public <T> T parseObject(String input, Type clazz) {
        // Takes a reflect Type, so generic targets such as lists of a class keep their element
        // type.
        return JSON.parseObject(input, clazz);
    }
}

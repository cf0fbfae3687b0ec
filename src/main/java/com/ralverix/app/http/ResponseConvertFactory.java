/*
 * Supplies one converter for every response type, which parses the body into a JSON tree. When the
 * declared type is HttpResult and the JSON object carries a nonzero code, it returns a bare
 * HttpResult holding only code and message; otherwise Gson binds the tree to the declared type.
 * The body is closed in every case, whether parsing succeeds or throws.
 */
package com.ralverix.app.http;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Reads reply bodies with Gson. For the HttpResult envelope a reply with an error code keeps only
 * its code and message (its datas may not have the success shape), so Rxutil.handleResult or the
 * caller sees the code instead of a parse error.
 */
public class ResponseConvertFactory extends Converter.Factory {

    private final Gson gson = new Gson();

    public static ResponseConvertFactory create() {
        return new ResponseConvertFactory();
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        // This compares the raw type, so HttpResult<Foo> and HttpResult<List<Bar>> both count as
        // the envelope.
        final boolean envelope = TypeToken.get(type).getRawType() == HttpResult.class;
        return (Converter<ResponseBody, Object>) body -> {
            try {
                JsonElement json = JsonParser.parseReader(body.charStream());
                if (envelope && json.isJsonObject()) {
                    JsonObject obj = json.getAsJsonObject();
                    int code = codeOf(obj);
                    // A missing or null code yields 0 here, so such replies go to Gson unchanged.
                    if (code != 0) {
                        HttpResult<Object> result = new HttpResult<>();
                        result.setResp_code(code);
                        result.setResp_msg(textOf(obj, "resp_msg", "msg"));
                        return result;
                    }
                }
                return gson.fromJson(json, type);
            } finally {
                body.close();
            }
        };
    }

    private static int codeOf(JsonObject obj) {
        // resp_code wins when both keys are present; code is only the fallback.
        JsonElement code = obj.has("resp_code") ? obj.get("resp_code") : obj.get("code");
        if (code == null || code.isJsonNull()) {
            return 0;
        }
        try {
            return code.getAsInt();
        } catch (RuntimeException e) {
            // A non-numeric code such as "abc" becomes -1, so the reply is still treated as an
            // error rather than a success.
            return -1;
        }
    }

    private static String textOf(JsonObject obj, String name, String alternate) {
        // For example, {"code":5,"msg":"x"} gives code 5 and message x.
        JsonElement e = obj.has(name) ? obj.get(name) : obj.get(alternate);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }
}

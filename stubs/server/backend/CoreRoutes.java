package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Part of the stand-in backend (see Backend), which stands in for the app's servers.
 * Endpoints the foundation classes call by themselves: the app update check (and the release's
 * file, a few bytes naming its version), the image upload (and the uploaded images, served back)
 * and the province/city list.
 */
public class CoreRoutes {

    /** The release the update check answers with (AppUpDataEnty fields); tests may change it. */
    public final JSONObject release = new JSONObject(true);
    /** Uploaded images by file name. */
    public final Map<String, byte[]> images = new ConcurrentHashMap<>();
    private final JSONArray provinces = Backend.seed("provinces.json");

    CoreRoutes() {
        release.put("new_version", "1.0.0");
        release.put("update", "No");
        release.put("apk_file_url", "http://api.example/appconfig/youke.apk");
        release.put("target_size", "12M");
        release.put("constraint", "false");
        release.put("update_log", "");
    }

    static void register(Backend b) {
        CoreRoutes core = new CoreRoutes();
        b.keep(core);
        b.route("api.example", "/appconfig/getconfig", r -> Backend.result("0", "ok", "", core.release.toJSONString()));
        b.route("api.example", "/appconfig/youke.apk", r -> ("youke " + core.release.getString("new_version") + "\n").getBytes(StandardCharsets.UTF_8));
        b.route("imgup.example", "/imgup/turbine/action/imgup.PicManagementAction/eventsubmit_doPerform/ddd", core::upload);
        b.route("imgup.example", "/imgup/files/*", r -> core.images.get(r.path.substring("/imgup/files/".length())));
        b.route("main.example", "/public/province/list", r -> core.provinces);
    }

    private Object upload(Request r) {
        JSONObject answer = new JSONObject(true);
        if (r.file() == null || r.file().length == 0) {
            answer.put("state", "false");
            answer.put("msg", "没有文件");
            return answer;
        }
        String name = (images.size() + 1) + ".jpg";
        images.put(name, r.file());
        JSONObject result = new JSONObject();
        result.put("url", "http://imgup.example/imgup/files/" + name);
        answer.put("state", "true");
        answer.put("result", result);
        r.backend.log("image " + name + " (" + r.file().length + " bytes)");
        return answer;
    }
}

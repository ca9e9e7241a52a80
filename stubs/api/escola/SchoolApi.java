// Stand-in for the school's API server (Config.URL_BASE), which can't be had: an HTTP server on
// 127.0.0.1 that keeps its data in memory, loaded from a seed file (stubs/api/seed.json), answers
// the app's requests from that data and changes it where a request changes something. It serves the
// photos too (Config.URL_PHOTO): an uploaded one as it came, a seed's one from its file under stubs/api.
package escola;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SchoolApi {

    private static final Pattern TODAY = Pattern.compile("^today([+-]\\d+)?");

    private final HttpServer server;
    private final JsonObject data;
    private final File folder;
    private final List<String> requests = new ArrayList<>();
    private final Map<String, byte[]> uploads = new HashMap<>();
    private int nextId = 100; // above every id in seed.json

    private SchoolApi(JsonObject data, File folder) throws IOException {
        this.data = data;
        this.folder = folder;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts the stand-in on a free port of 127.0.0.1 with the data of the seed file. */
    public static SchoolApi start(File seed) throws IOException {
        String text = new String(Files.readAllBytes(seed.toPath()), StandardCharsets.UTF_8);
        return new SchoolApi((JsonObject) resolveDates(new JsonParser().parse(text)), seed.getAbsoluteFile().getParentFile());
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    /** The data as it is now. */
    public synchronized JsonObject data() {
        return data;
    }

    /** "METHOD path" of every request so far. */
    public synchronized List<String> requests() {
        return new ArrayList<>(requests);
    }

    public synchronized byte[] upload(String url) {
        return uploads.get(url);
    }

    private static JsonElement resolveDates(JsonElement element) {
        if (element.isJsonObject()) {
            for (Entry<String, JsonElement> entry : element.getAsJsonObject().entrySet()) {
                entry.setValue(resolveDates(entry.getValue()));
            }
        } else if (element.isJsonArray()) {
            JsonArray array = element.getAsJsonArray();
            for (int i = 0; i < array.size(); i++) {
                array.set(i, resolveDates(array.get(i)));
            }
        } else if (element.isJsonPrimitive() && element.getAsJsonPrimitive().isString()) {
            Matcher today = TODAY.matcher(element.getAsString());
            if (today.find()) {
                long days = today.group(1) == null ? 0 : Long.parseLong(today.group(1).replace("+", ""));
                return new JsonPrimitive(LocalDate.now().plusDays(days) + element.getAsString().substring(today.end()));
            }
        }
        return element;
    }

    private void handle(HttpExchange exchange) throws IOException {
        byte[] body = readAll(exchange.getRequestBody());
        String path = exchange.getRequestURI().getPath().substring(1);
        String query = exchange.getRequestURI().getRawQuery();
        Object answer;
        int status = 200;
        synchronized (this) {
            requests.add(exchange.getRequestMethod() + " " + path + (query == null ? "" : "?" + query));
            try {
                answer = route(exchange.getRequestMethod(), path.split("/"), query, body,
                        exchange.getRequestHeaders().getFirst("Content-Type"));
            } catch (Refused e) {
                status = e.status;
                answer = error(e.getMessage());
            } catch (RuntimeException e) {
                status = 400;
                answer = error("Requisição inválida: " + e);
            }
        }
        byte[] bytes = answer instanceof byte[] ? (byte[]) answer
                : (answer instanceof JsonElement ? new GsonBuilder().serializeNulls().create().toJson((JsonElement) answer) : answer.toString())
                .getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", answer instanceof byte[] ? "image/jpeg"
                : (answer instanceof JsonElement ? "application/json" : "text/plain") + "; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }

    private Object route(String method, String[] p, String query, byte[] body, String contentType) {
        String route = method + " " + p[0] + (p.length > 1 ? "/" + p[1] : "") + (p.length > 2 ? "/" + p[2] : "");
        switch (route) {
            case "POST api/userparents/Login": return login(json(body));
            case "POST api/userparents/ForgotPassword": return forgotPassword(json(body));
            case "POST api/userparents/native_push": return nativePush(json(body));
            case "PUT api/userparents/Update": return updateParent(json(body));
            case "POST UploadPhotoProfileParents.ashx": return uploadParentPhoto(query, body, contentType);
            case "POST UploadPhotoProfileChild.ashx": return uploadChildPhoto(query, body, contentType);
            case "GET api/profilestudent/ListParentsChildren": return where("children", "parent", p[3]);
            case "GET api/profilestudent/ListStudentAttendence": return where("attendance", "profileid", p[3]);
            case "GET api/schedule/ListScheduleEvaluation": return schedule(p[4], day(p[5], "-"));
            case "GET api/TextMessages/GetMessagesStudent": return messages(p[3], Integer.parseInt(p[4]), Integer.parseInt(p[5]));
            case "POST api/TextMessages/send": return sendMessage(json(body));
            case "GET api/GeneralCommunication/ListGeneralCommunicationYear": return inYear(data.getAsJsonArray("communications"), "date", p[3]);
            case "GET api/ClassDaily/ListClassDailyYear": return inYear(where("diaries", "classid", p[3]), "DateDaily", p[4]);
            case "GET api/ClassDaily/GetAllClassDaily": return onDay(where("diaries", "classid", child(p[3]).get("classid").getAsString()), "DateDaily", day(p[4], "-"));
            case "GET api/event/gallery": return gallery(p[3]);
            case "GET api/calendar/class": return where("events", "classid", p[3]);
            case "GET api/calendar/student": return studentEvents(p[3], day(p[4] + "/" + p[5] + "/" + p[6], "/"));
            case "POST api/event/invites": return invite(p[3], form(body));
            case "GET api/material/class": return where("materials", "classid", p[3]);
            case "GET api/medicine/List": return medicines(p[3]);
            case "POST api/medicine/Create": return saveMedicine(json(body), true);
            case "PUT api/medicine/Update": return saveMedicine(json(body), false);
            case "POST api/medicine/Delete": return deleteMedicine(form(body));
            default:
                byte[] photo = method.equals("GET") ? photo(String.join("/", p)) : null;
                if (photo == null) {
                    throw new Refused(404, "Não encontrado: " + method + " " + String.join("/", p));
                }
                return photo;
        }
    }

    /** An uploaded photo, else the seed's file at that path below "fotos/", else null. */
    private byte[] photo(String url) {
        File file = new File(folder, url);
        try {
            return uploads.containsKey(url) ? uploads.get(url)
                    : url.startsWith("fotos/") && file.isFile() ? Files.readAllBytes(file.toPath()) : null;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private JsonObject login(JsonObject request) {
        for (JsonElement element : data.getAsJsonArray("parents")) {
            JsonObject parent = element.getAsJsonObject();
            if (parent.get("Login").getAsString().equals(string(request, "login"))
                    && parent.get("Password").getAsString().equals(string(request, "password"))) {
                JsonObject answer = copy(parent);
                answer.remove("Password");
                answer.add("erro", JsonNull.INSTANCE);
                return answer;
            }
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("erro", "Login ou senha inválidos.");
        return answer;
    }

    private JsonObject forgotPassword(JsonObject request) {
        String login = string(request, "login");
        if (find("parents", "Login", login) == null) {
            return error("Login não encontrado.");
        }
        data.getAsJsonArray("forgotPassword").add(new JsonPrimitive(login));
        return ok();
    }

    private JsonObject nativePush(JsonObject request) {
        parent(string(request, "profileid")).addProperty("pushid", string(request, "pushid"));
        return ok();
    }

    private JsonObject updateParent(JsonObject request) {
        JsonObject parent = parent(string(request, "profileid"));
        if (!parent.get("Password").getAsString().equals(string(request, "password"))) {
            return error("Senha atual incorreta.");
        }
        if (string(request, "name").trim().isEmpty() || string(request, "newpassword").trim().isEmpty()) {
            return error("Nome e nova senha são obrigatórios.");
        }
        parent.addProperty("name", string(request, "name"));
        parent.addProperty("Password", string(request, "newpassword"));
        return ok();
    }

    private String uploadParentPhoto(String query, byte[] body, String contentType) {
        JsonObject parent = find("parents", "Token", param(query, "token"));
        if (parent == null) {
            throw new Refused(403, "Token inválido.");
        }
        return savePhoto(parent, parent.get("profileuserid").getAsString(), part(body, contentType, "photo"));
    }

    private String uploadChildPhoto(String query, byte[] body, String contentType) {
        JsonObject child = child(param(query, "profileid"));
        return savePhoto(child, child.get("profileid").getAsString(), part(body, contentType, "blob"));
    }

    private String savePhoto(JsonObject owner, String id, byte[] photo) {
        String url = "fotos/" + id + "-" + nextId++ + ".jpg";
        uploads.put(url, photo);
        JsonObject reference = new JsonObject();
        reference.addProperty("url", url);
        owner.add("photo", reference);
        return url;
    }

    private JsonArray schedule(String profileid, LocalDate day) {
        return onDay(where("schedule", "profileid", profileid), "day", day);
    }

    private JsonArray messages(String childId, int page, int size) {
        JsonArray answer = new JsonArray();
        JsonArray all = where("messages", "child", childId);
        for (int i = (page - 1) * size; i < Math.min(all.size(), page * size); i++) {
            JsonObject message = all.get(i).getAsJsonObject();
            JsonObject item = new JsonObject();
            for (String field : new String[]{"id", "TextMessage", "DateSend", "SendForParent"}) {
                item.add(field, message.get(field));
            }
            JsonObject parent = parent(message.get("parent").getAsString());
            JsonObject parentProfile = new JsonObject();
            parentProfile.add("name", parent.get("name"));
            parentProfile.add("profileuserid", parent.get("profileuserid"));
            parentProfile.add("Thumbnail", parent.get("photo"));
            item.add("profileParent", parentProfile);
            item.add("ProfileTeacher", find("teachers", "profileuserid", message.get("teacher").getAsString()));
            answer.add(item);
        }
        return answer;
    }

    /** A message goes from a child's parent to that child's own teacher. */
    private JsonObject sendMessage(JsonObject request) {
        JsonObject child = find("children", "profileid", string(request, "ProfileChildId"));
        if (string(request, "TextMessage").trim().isEmpty()) {
            return error("Mensagem vazia.");
        }
        if (child == null || !child.get("parent").getAsString().equals(string(request, "ProfileParantId"))) {
            return error("Aluno não encontrado para este responsável.");
        }
        if (!child.get("ProfileTeacherId").getAsString().equals(string(request, "ProfileTeacherId"))) {
            return error("O professor não é o da turma do aluno.");
        }
        JsonObject message = new JsonObject();
        message.addProperty("id", "m" + nextId++);
        message.add("child", child.get("profileid"));
        message.add("teacher", child.get("ProfileTeacherId"));
        message.add("parent", child.get("parent"));
        message.addProperty("SendForParent", request.get("SendForParent").getAsBoolean());
        message.addProperty("TextMessage", string(request, "TextMessage"));
        message.addProperty("DateSend", LocalDateTime.now().withNano(0).format(DateTimeFormatter.ISO_LOCAL_DATE_TIME));
        data.getAsJsonArray("messages").add(message);
        return ok();
    }

    private JsonObject gallery(String galleryId) {
        JsonArray photos = new JsonArray();
        JsonElement urls = data.getAsJsonObject("galleries").get(galleryId);
        if (urls == null) {
            throw new Refused(404, "Galeria não encontrada.");
        }
        for (JsonElement url : urls.getAsJsonArray()) {
            JsonObject photo = new JsonObject();
            photo.add("url", url);
            photos.add(photo);
        }
        JsonObject answer = new JsonObject();
        answer.add("photoHighRes", photos);
        return answer;
    }

    /** The day's events of the child's class, each with this child's answer to its invite. */
    private JsonArray studentEvents(String profileid, LocalDate day) {
        JsonArray answer = new JsonArray();
        for (JsonElement element : onDay(where("events", "classid", child(profileid).get("classid").getAsString()), "date", day)) {
            JsonObject event = copy(element.getAsJsonObject());
            String state = inviteState(event.get("id").getAsString(), profileid);
            event.addProperty("isConfirmed", "confirm".equals(state));
            event.addProperty("isRecused", "deny".equals(state));
            answer.add(event);
        }
        return answer;
    }

    private String inviteState(String eventId, String profileid) {
        for (JsonElement element : data.getAsJsonArray("invites")) {
            JsonObject invite = element.getAsJsonObject();
            if (invite.get("eventId").getAsString().equals(eventId) && invite.get("profile").getAsString().equals(profileid)) {
                return invite.get("state").getAsString();
            }
        }
        return null;
    }

    private JsonObject invite(String action, Map<String, String> form) {
        if (!action.matches("confirm|deny|unconfirm")) {
            throw new Refused(404, "Ação desconhecida: " + action);
        }
        if (find("events", "id", form.get("eventId")) == null) {
            return error("Evento não encontrado.");
        }
        child(form.get("profile"));
        JsonArray invites = data.getAsJsonArray("invites");
        for (int i = invites.size() - 1; i >= 0; i--) {
            JsonObject invite = invites.get(i).getAsJsonObject();
            if (invite.get("eventId").getAsString().equals(form.get("eventId")) && invite.get("profile").getAsString().equals(form.get("profile"))) {
                invites.remove(i);
            }
        }
        JsonObject invite = new JsonObject();
        invite.addProperty("eventId", form.get("eventId"));
        invite.addProperty("profile", form.get("profile"));
        invite.addProperty("state", action);
        invites.add(invite);
        return ok();
    }

    /** A medicine's own id goes out as "profileid", the field the app reads it from. */
    private JsonArray medicines(String childId) {
        JsonArray answer = new JsonArray();
        for (JsonElement element : where("medicines", "child", childId)) {
            JsonObject medicine = element.getAsJsonObject();
            JsonObject item = new JsonObject();
            item.add("profileid", medicine.get("id"));
            item.add("name", medicine.get("name"));
            item.add("Description", medicine.get("Description"));
            item.addProperty("DateTo", medicine.get("DateTo").getAsString() + "T00:00:00Z");
            item.add("datetimeForaPadrao", medicine.get("times"));
            answer.add(item);
        }
        return answer;
    }

    /** Create takes the child's profileid, Update the medicine's own id in the same field. */
    private JsonObject saveMedicine(JsonObject request, boolean create) {
        JsonObject medicine;
        if (create) {
            child(string(request, "profileid"));
            medicine = new JsonObject();
            medicine.addProperty("id", "md" + nextId++);
            medicine.addProperty("child", string(request, "profileid"));
        } else {
            medicine = find("medicines", "id", string(request, "profileid"));
            if (medicine == null) {
                return error("Medicamento não encontrado.");
            }
        }
        LocalDate dateTo;
        try {
            dateTo = LocalDate.parse(string(request, "DateTo"));
        } catch (RuntimeException e) {
            return error("Informe a data limite.");
        }
        if (string(request, "name").trim().isEmpty()) {
            return error("Informe o nome do medicamento.");
        }
        JsonArray times = new JsonArray();
        for (String time : string(request, "time").split(";")) {
            if (!time.trim().isEmpty()) {
                times.add(new JsonPrimitive(time.trim()));
            }
        }
        medicine.addProperty("name", string(request, "name"));
        medicine.addProperty("Description", string(request, "Description"));
        medicine.addProperty("DateTo", dateTo.toString());
        medicine.add("times", times);
        if (create) {
            data.getAsJsonArray("medicines").add(medicine);
        }
        return ok();
    }

    private JsonObject deleteMedicine(Map<String, String> form) {
        JsonArray medicines = data.getAsJsonArray("medicines");
        for (int i = 0; i < medicines.size(); i++) {
            JsonObject medicine = medicines.get(i).getAsJsonObject();
            if (medicine.get("id").getAsString().equals(form.get("medicineid")) && medicine.get("child").getAsString().equals(form.get("profileid"))) {
                medicines.remove(i);
                return ok();
            }
        }
        return error("Medicamento não encontrado.");
    }

    private JsonObject parent(String profileuserid) {
        JsonObject parent = find("parents", "profileuserid", profileuserid);
        if (parent == null) {
            throw new Refused(404, "Responsável não encontrado.");
        }
        return parent;
    }

    private JsonObject child(String profileid) {
        JsonObject child = find("children", "profileid", profileid);
        if (child == null) {
            throw new Refused(404, "Aluno não encontrado.");
        }
        return child;
    }

    private JsonObject find(String collection, String field, String value) {
        JsonArray found = where(collection, field, value);
        return found.size() == 0 ? null : found.get(0).getAsJsonObject();
    }

    private JsonArray where(String collection, String field, String value) {
        JsonArray found = new JsonArray();
        for (JsonElement element : data.getAsJsonArray(collection)) {
            JsonElement own = element.getAsJsonObject().get(field);
            if (own != null && !own.isJsonNull() && own.getAsString().equals(value)) {
                found.add(element);
            }
        }
        return found;
    }

    private static JsonArray inYear(JsonArray all, String field, String year) {
        JsonArray found = new JsonArray();
        for (JsonElement element : all) {
            if (element.getAsJsonObject().get(field).getAsString().startsWith(year + "-")) {
                found.add(element);
            }
        }
        return found;
    }

    private static JsonArray onDay(JsonArray all, String field, LocalDate day) {
        JsonArray found = new JsonArray();
        for (JsonElement element : all) {
            if (LocalDate.parse(element.getAsJsonObject().get(field).getAsString()).equals(day)) {
                found.add(element);
            }
        }
        return found;
    }

    /** Year, month and day in that order, unpadded numbers allowed: "2026-12-5", "2026/12/05". */
    private static LocalDate day(String text, String separator) {
        String[] parts = text.split(separator);
        try {
            return LocalDate.of(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]), Integer.parseInt(parts[2]));
        } catch (RuntimeException e) {
            throw new Refused(400, "Data inválida: " + text);
        }
    }

    private static JsonObject json(byte[] body) {
        try {
            return new JsonParser().parse(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (RuntimeException e) {
            throw new Refused(400, "JSON inválido.");
        }
    }

    private static String string(JsonObject object, String field) {
        JsonElement value = object.get(field);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private static Map<String, String> form(byte[] body) {
        return decode(new String(body, StandardCharsets.UTF_8));
    }

    private static String param(String query, String name) {
        String value = decode(query == null ? "" : query).get(name);
        return value == null ? "" : value;
    }

    private static Map<String, String> decode(String encoded) {
        Map<String, String> values = new HashMap<>();
        for (String pair : encoded.split("&")) {
            int equals = pair.indexOf('=');
            if (equals > 0) {
                try {
                    values.put(URLDecoder.decode(pair.substring(0, equals), "UTF-8"), URLDecoder.decode(pair.substring(equals + 1), "UTF-8"));
                } catch (UnsupportedEncodingException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        return values;
    }

    /** The bytes of the multipart/form-data part with the given name. */
    private static byte[] part(byte[] body, String contentType, String name) {
        Matcher boundary = Pattern.compile("boundary=\"?([^\";]+)").matcher(contentType == null ? "" : contentType);
        if (!boundary.find() || !contentType.startsWith("multipart/form-data")) {
            throw new Refused(400, "Esperado multipart/form-data.");
        }
        // ISO-8859-1 maps each byte to one char and back, so the file's bytes survive the split.
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split("--" + Pattern.quote(boundary.group(1)))) {
            int headersEnd = part.indexOf("\r\n\r\n");
            if (headersEnd > 0 && part.substring(0, headersEnd).contains("name=\"" + name + "\"")) {
                String content = part.substring(headersEnd + 4, part.length() - 2);
                return content.getBytes(StandardCharsets.ISO_8859_1);
            }
        }
        throw new Refused(400, "Sem o arquivo \"" + name + "\".");
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static JsonObject copy(JsonObject object) {
        return new JsonParser().parse(object.toString()).getAsJsonObject();
    }

    private static JsonObject ok() {
        JsonObject answer = new JsonObject();
        answer.addProperty("Error", false);
        return answer;
    }

    private static JsonObject error(String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("Error", true);
        answer.addProperty("ErrorMessage", message);
        return answer;
    }

    /** A request the server turns down with an HTTP status. */
    private static class Refused extends RuntimeException {
        final int status;

        Refused(int status, String message) {
            super(message);
            this.status = status;
        }
    }
}

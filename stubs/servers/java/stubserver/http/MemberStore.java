package stubserver.http;

import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Part of the HTTP stand-in (it stands in for the app's HTTP server): member (app) accounts, SMS
 * codes, login tokens and each account's watch list, in memory, seeded from the data file's
 * members. Passwords are kept in plain text; the caller decrypts what the app sends.
 */
class MemberStore {

    static class Member {
        String userId;
        String mobile;
        String password;
        String userName;
        String levelName;
        String money;
        String image;
        /** Rows keyed like GetServerMychooseBean.ScOptionContractBean, plus sort_no. */
        final List<JsonObject> watchList = new ArrayList<>();
    }

    private final Map<String, Member> byMobile = new HashMap<>();
    private final Map<String, String> tokens = new HashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private int lastUserId;

    MemberStore(List<JsonObject> members) {
        for (JsonObject row : members) {
            Member m = new Member();
            m.userId = ReferenceData.str(row, "userId");
            m.mobile = ReferenceData.str(row, "mobile");
            m.password = ReferenceData.str(row, "password");
            m.userName = ReferenceData.str(row, "userName");
            m.levelName = ReferenceData.str(row, "levelName");
            m.money = ReferenceData.str(row, "money");
            m.image = ReferenceData.str(row, "image");
            if (row.has("watchList")) {
                int sort = 0;
                for (com.google.gson.JsonElement e : row.getAsJsonArray("watchList")) {
                    JsonObject c = e.getAsJsonObject().deepCopy();
                    c.addProperty("sort_no", String.valueOf(sort++));
                    m.watchList.add(c);
                }
            }
            byMobile.put(m.mobile, m);
            lastUserId = Math.max(lastUserId, Integer.parseInt(m.userId));
        }
    }

    synchronized Member get(String mobile) {
        return mobile == null ? null : byMobile.get(mobile);
    }

    /** A new 6-digit code for the mobile and purpose ("reg" / "fgtpwd"); the caller prints it. */
    synchronized String newSmsCode(String mobile, String type) {
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(mobile + "|" + type, code);
        return code;
    }

    /** True once per code: a matching code is used up. */
    synchronized boolean takeSmsCode(String mobile, String type, String code) {
        String key = mobile + "|" + type;
        if (code != null && code.equals(smsCodes.get(key))) {
            smsCodes.remove(key);
            return true;
        }
        return false;
    }

    synchronized Member register(String mobile, String password, String userName) {
        Member m = new Member();
        m.userId = String.valueOf(++lastUserId);
        m.mobile = mobile;
        m.password = password;
        m.userName = userName;
        m.levelName = "";
        m.money = "0";
        m.image = "";
        byMobile.put(mobile, m);
        return m;
    }

    synchronized String login(Member m) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, m.mobile);
        return token;
    }

    synchronized Member byToken(String token) {
        return token == null ? null : get(tokens.get(token));
    }

    synchronized void logout(String token) {
        tokens.remove(token);
    }

    /** Ends every session of the member (after a password change). */
    synchronized void logoutAll(Member m) {
        Iterator<Map.Entry<String, String>> it = tokens.entrySet().iterator();
        while (it.hasNext()) {
            if (it.next().getValue().equals(m.mobile)) {
                it.remove();
            }
        }
    }

    /** The watch list sync of MychooseSyncServerEntity: "add", "delete", or "update" (sort order). */
    synchronized void syncWatchList(Member m, String type, List<JsonObject> contracts) {
        for (JsonObject c : contracts) {
            JsonObject existing = null;
            for (JsonObject w : m.watchList) {
                if (same(w, c)) {
                    existing = w;
                    break;
                }
            }
            if ("add".equals(type)) {
                if (existing == null) {
                    JsonObject row = c.deepCopy();
                    row.addProperty("sort_no", String.valueOf(m.watchList.size()));
                    m.watchList.add(row);
                }
            } else if ("delete".equals(type)) {
                if (existing != null) {
                    m.watchList.remove(existing);
                }
            } else if ("update".equals(type)) {
                if (existing != null) {
                    existing.addProperty("sort_no", ReferenceData.str(c, "sort_no"));
                }
            }
        }
        m.watchList.sort(new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                return Integer.compare(sortNo(a), sortNo(b));
            }
        });
    }

    private static int sortNo(JsonObject o) {
        try {
            return Integer.parseInt(ReferenceData.str(o, "sort_no"));
        } catch (NumberFormatException e) {
            return Integer.MAX_VALUE;
        }
    }

    private static boolean same(JsonObject a, JsonObject b) {
        return ReferenceData.str(a, "exchangeNo").equals(ReferenceData.str(b, "exchangeNo"))
                && ReferenceData.str(a, "code").equals(ReferenceData.str(b, "code"));
    }

    synchronized List<JsonObject> watchList(Member m) {
        List<JsonObject> copy = new ArrayList<>();
        for (JsonObject w : m.watchList) {
            copy.add(w.deepCopy());
        }
        return copy;
    }
}

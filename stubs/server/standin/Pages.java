// Stand-in for the web pages and files of the app's web service host (test/start stand-in, not
// product code): agreement, help, share, news, sale, ad and push pages, images, uploaded portraits
// and the APK download of the version info.
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

/** GET pages and files on the stand-in host. */
final class Pages {

    private Pages() {
    }

    static void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        try {
            if (path.startsWith("/download/") && path.endsWith(".apk")) {
                apk(ex);
                return;
            }
            if (path.startsWith("/photos/") && !path.equals("/photos/logo.png")) {
                byte[] photo = AppService.photo(path.substring("/photos/".length()));
                if (photo != null) {
                    StandIn.reply(ex, 200, "image/jpeg", photo);
                    return;
                }
            }
            if (path.endsWith(".png")) {
                StandIn.reply(ex, 200, "image/png", png(path.hashCode() & 0xffffff));
                return;
            }
            String html = page(path);
            if (html == null) {
                StandIn.reply(ex, 404, "text/html;charset=UTF-8", html("页面不存在", path).getBytes(StandardCharsets.UTF_8));
            } else {
                StandIn.reply(ex, 200, "text/html;charset=UTF-8", html.getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            StandIn.reply(ex, 500, "text/plain;charset=UTF-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** The HTML of a page path, or null. */
    private static String page(String path) {
        JsonObject data = AppService.data();
        switch (path) {
            case "/agreement/registagreement.htm":
                return html("会员协议", "注册即表示您同意按本协议使用账户加油下单、充值和使用油金币。");
            case "/agreement/payagreement.htm":
                return html("支付协议", "用余额支付须输入支付密码，小额免密额度以内的金额除外。");
            case "/member/web/help/index.html":
                return html("帮助中心", "查找加油站、下单加油，用余额、油金币或支付服务付款，并申请发票。");
            default:
                break;
        }
        String last = path.substring(path.lastIndexOf('/') + 1);
        if (path.startsWith("/member/share/ugold/detail/")) {
            JsonObject m = AppService.member(last);
            return m == null ? null : html("邀请", "会员" + masked(AppService.s(m, "phone"))
                    + "邀请您。" + AppService.s(data, "shareContent"));
        }
        if (path.startsWith("/push/")) {
            JsonObject m = AppService.member(last);
            String who = m == null ? "游客" : AppService.s(m, "nickName").isEmpty()
                    ? masked(AppService.s(m, "phone")) : AppService.s(m, "nickName");
            return html("消息", "消息页面" + path.substring(6, path.lastIndexOf('/') + 1) + "，致" + who + "。");
        }
        String id = last.replace(".html", "").replace(".htm", "");
        if (path.startsWith("/news/")) {
            for (JsonElement g : data.getAsJsonArray("news")) {
                for (JsonElement n : g.getAsJsonObject().getAsJsonArray("newsInfo")) {
                    if (AppService.s(n.getAsJsonObject(), "id").equals(id)) {
                        return html(AppService.s(n.getAsJsonObject(), "title"), AppService.s(n.getAsJsonObject(), "showTitle"));
                    }
                }
            }
        } else if (path.startsWith("/sales/")) {
            for (JsonElement n : data.getAsJsonArray("sales")) {
                if (AppService.s(n.getAsJsonObject(), "id").equals(id)) {
                    return html(AppService.s(n.getAsJsonObject(), "title"), AppService.s(n.getAsJsonObject(), "showTitle"));
                }
            }
        } else if (path.startsWith("/ads/")) {
            return html("优惠", "优惠页面" + id + "。");
        }
        return null;
    }

    private static String html(String title, String text) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>"
                + title + "</h1><p>" + text + "</p></body></html>";
    }

    private static String masked(String phone) {
        return phone.length() < 11 ? phone : phone.substring(0, 3) + "****" + phone.substring(7);
    }

    /** The APK of the version info: fixed bytes of the seeded size; answers "Range: bytes=N-". */
    private static void apk(HttpExchange ex) throws IOException {
        int size = (int) AppService.n(AppService.data().getAsJsonObject("version"), "apkSize");
        int from = 0;
        String range = ex.getRequestHeaders().getFirst("Range");
        if (range != null && range.startsWith("bytes=")) {
            String start = range.substring(6, range.indexOf('-'));
            from = start.isEmpty() ? 0 : Integer.parseInt(start.trim());
        }
        ex.getResponseHeaders().set("Content-Type", "application/vnd.android.package-archive");
        ex.getResponseHeaders().set("Cache-Control", "no-store");
        ex.getResponseHeaders().set("Accept-Ranges", "bytes");
        if (from >= size) {
            ex.getResponseHeaders().set("Content-Range", "bytes */" + size);
            ex.sendResponseHeaders(416, -1);
            ex.close();
            return;
        }
        if (range != null) {
            ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + (size - 1) + "/" + size);
        }
        ex.sendResponseHeaders(range != null ? 206 : 200, size - from);
        try (OutputStream out = ex.getResponseBody()) {
            for (int i = from; i < size; i++) {
                out.write((i * 31 + 7) & 0xff);
            }
        }
    }

    /** A 32x32 PNG in one colour. */
    static byte[] png(int rgb) {
        try {
            int w = 32;
            ByteArrayOutputStream raw = new ByteArrayOutputStream();
            for (int y = 0; y < w; y++) {
                raw.write(0); // no filter
                for (int x = 0; x < w; x++) {
                    raw.write(rgb >> 16);
                    raw.write(rgb >> 8);
                    raw.write(rgb);
                }
            }
            Deflater deflater = new Deflater();
            deflater.setInput(raw.toByteArray());
            deflater.finish();
            ByteArrayOutputStream zipped = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            while (!deflater.finished()) {
                zipped.write(buf, 0, deflater.deflate(buf));
            }
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            png.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
            chunk(png, "IHDR", new byte[]{0, 0, 0, (byte) w, 0, 0, 0, (byte) w, 8, 2, 0, 0, 0});
            chunk(png, "IDAT", zipped.toByteArray());
            chunk(png, "IEND", new byte[0]);
            return png.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        out.write(int32(data.length));
        out.write(t);
        out.write(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        out.write(int32((int) crc.getValue()));
    }

    private static byte[] int32(int v) {
        return new byte[]{(byte) (v >>> 24), (byte) (v >>> 16), (byte) (v >>> 8), (byte) v};
    }
}

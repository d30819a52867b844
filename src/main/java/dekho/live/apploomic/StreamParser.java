package dekho.live.apploomic;

import java.util.HashMap;
import java.util.Map;

/**
 * Parses stream URL input format and extracts:
 * - Clean stream URL (without pipe and headers)
 * - Cookie data
 * - Referer header
 * - Origin header
 * - User-Agent header
 * - Additional custom headers
 *
 * Detects stream type:
 * - DASH  : .mpd, /dash/, manifest.mpd
 * - HLS   : .m3u8, /hls/
 * - Progressive: .mp4, .ts, .mkv, .avi, .mov, .webm
 *
 * Input format example:
 * "http://media.example/stream.mpd|Cookie=ckid=123456&xyz1230.12&path=/&domain=media.example |Referrer=https://site.example |Origin=https://site.example |User-Agent=Mozilla/5.0 ..."
 */
public class StreamParser {

    /**
     * Fields stay null when the header is absent, which lets buildStreamData keep StreamData's
     * defaults.
     */
    public static class ParsedStream {
        public String cleanUrl;
        public String referer;
        public String origin;
        public String userAgent;
        public String cookie;
        public Map<String, String> extraHeaders = new HashMap<>();
    }

    /**
     * Detect whether the URL is a DASH stream.
     * Checks for .mpd extension or /dash/ path segment.
     */
    public static boolean isDash(String url) {
        if (url == null) return false;
        String lower = url.toLowerCase();
        // The match is a substring check anywhere in the URL, query string included. The
        // "manifest.mpd" test is already covered by ".mpd".
        return lower.contains(".mpd") || lower.contains("/dash/") || lower.contains("manifest.mpd");
    }

    /**
     * Detect whether the URL is an HLS stream.
     * Checks for .m3u8 extension or /hls/ path segment.
     */
    public static boolean isHls(String url) {
        if (url == null) return false;
        String lower = url.toLowerCase();
        return lower.contains(".m3u8") || lower.contains("/hls/");
    }

    /**
     * Detect whether the URL is a Progressive stream (direct file download).
     * Extensions: .mp4, .ts, .mkv, .avi, .mov, .webm
     */
    public static boolean isProgressive(String url) {
        if (url == null) return false;
        String lower = url.toLowerCase();
        // These use endsWith, so a trailing query string such as "a.mp4?x=1" does not match.
        return lower.endsWith(".mp4")
                || lower.endsWith(".ts")
                || lower.endsWith(".mkv")
                || lower.endsWith(".avi")
                || lower.endsWith(".mov")
                || lower.endsWith(".webm");
    }

    /**
     * Validate a ClearKey pair string.
     * Expected format: "kid:key" where both are hex strings.
     * Returns true if valid, false otherwise.
     */
    public static boolean isValidClearKeyPair(String clearKey) {
        if (clearKey == null || clearKey.isEmpty()) return false;
        // Exactly one colon is required; for example "ab:cd" passes, while "ab:cd:ef" or "ab:"
        // fails.
        String[] parts = clearKey.split(":");
        if (parts.length != 2) return false;
        return isHex(parts[0].trim()) && isHex(parts[1].trim());
    }

    private static boolean isHex(String s) {
        return s != null && !s.isEmpty() && s.matches("[0-9a-fA-F]+");
    }

    public static ParsedStream parse(String input) {
        ParsedStream result = new ParsedStream();

        // Blank input gives an empty URL with all other fields null.
        if (input == null || input.trim().isEmpty()) {
            result.cleanUrl = "";
            return result;
        }

        input = input.trim();

        // Split by first pipe
        int pipeIndex = input.indexOf('|');
        // Without a pipe, the whole trimmed input is taken as the URL.
        if (pipeIndex == -1) {
            // No headers, entire input is the URL
            result.cleanUrl = input;
            return result;
        }

        // Extract clean URL (before first pipe)
        result.cleanUrl = input.substring(0, pipeIndex).trim();

        // Extract headers section (after first pipe)
        String headersSection = input.substring(pipeIndex + 1).trim();

        parseHeaderSection(headersSection, result);

        return result;
    }

    private static void parseHeaderSection(String section, ParsedStream result) {
        // The text is split at "|" only when the next text looks like "Name=", so cookie values
        // such as "ckid=123456&path=/" stay whole.
        String[] parts = section.split("[|](?=[A-Za-z\\-]+\\s*=)");

        for (String part : parts) {
            part = part.trim();

            int eqIndex = part.indexOf('=');
            // Parts without "=" or with an empty key are skipped.
            if (eqIndex <= 0) continue;

            String key = part.substring(0, eqIndex).trim();
            String value = part.substring(eqIndex + 1).trim();

            // The key is matched ignoring case, hyphens and underscores, so "User-Agent",
            // "user_agent" and "UA" all map to userAgent.
            String normalizedKey = key.toLowerCase().replace("-", "").replace("_", "");

            switch (normalizedKey) {
                case "cookie":
                    // If a key repeats, the later value replaces the earlier one.
                    result.cookie = value;
                    break;
                case "referer":
                case "referrer":
                    result.referer = value;
                    break;
                case "origin":
                    result.origin = value;
                    break;
                case "useragent":
                case "ua":
                    result.userAgent = value;
                    break;
                default:
                    // Unknown headers keep their original key spelling.
                    result.extraHeaders.put(key, value);
                    break;
            }
        }
    }

    /**
     * Build a StreamData object from parsed components
     */
    public static StreamData buildStreamData(String fullInput, String drmLicense) {
        // Starts from the defaults; a parsed value replaces a default only when that header was
        // present.
        StreamData streamData = new StreamData();

        ParsedStream parsed = parse(fullInput);

        streamData.setStreamUrl(parsed.cleanUrl);

        if (parsed.referer != null) {
            streamData.setReferer(parsed.referer);
        }

        if (parsed.origin != null) {
            streamData.setOrigin(parsed.origin);
        }

        if (parsed.userAgent != null) {
            streamData.setUserAgent(parsed.userAgent);
        }

        if (parsed.cookie != null) {
            streamData.setCookie(parsed.cookie);
        }

        // An invalid or missing license leaves drmLicense empty and sets the scheme to "None".
        if (isValidClearKeyPair(drmLicense)) {
            streamData.setDrmLicense(drmLicense);
            streamData.setDrmScheme("ClearKey");
        } else {
            streamData.setDrmScheme("None");
        }

        return streamData;
    }
}

package app.util;

import java.util.UUID;

/**
 * 主要是生成一些 ID
 */
public class IdGenerator {

    /**
     * 利用 UUID 生成 ID
     *
     * @return 生成的 ID
     */
    public static String generateId() {
        return HashUtils.md5(UUID.randomUUID().toString());
    }
}

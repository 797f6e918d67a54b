package app.constant;

/**
 * describe: 图片存储路径配置
 */

public class ImageConfig {
    /**
     * imageBasePath 存储根目录
     */
    public static final String IMAGE_BASE_PATH = "/xiangsheng/image/";
}

/*
 * Supplies request numbers used to match responses to requests: either random in 0..9998 for each
 * instance, or sequential from one counter shared by every instance in the process.
 */
package dalrolor.protocol.formobile.description;

import java.util.Random;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 请求序号类 可随机可有序
 */
public class ReqnumDescription {
    /**
     * 请求序列号，+1上送
     */
    private static AtomicInteger reqnum = new AtomicInteger(0);
    /**
     * 随机数
     */
    private final int random_e = 9999;
    /**
     * 随机数产生对象
     */
    private Random random = new Random();

    /**
     * 随机产生请求号，注意并发可能会产生冲突 <br>
     * 请求序号唯一性与对应响应
     */
    public int getRandomReqnum() {
        return Math.abs(random.nextInt(random_e));
    }

    /**
     * 获取顺序按序号的请求序号，不可能出现序号相同的情况
     * <br>
     * 请求序号唯一性与对应响应
     */
    public int getOrderReqnum() {
        // After reset the first call returns 1. incrementAndGet keeps concurrent callers apart,
        // and it wraps to Integer.MIN_VALUE after Integer.MAX_VALUE.
        return reqnum.incrementAndGet();
    }

    /**
     * 重置请求序号
     */
    public void reset() {
        reqnum.set(0);
    }
}

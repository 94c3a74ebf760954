/*
 * Creates two shared fixed-size executors when the class loads, sized from the processor count:
 * one for general tasks and one with twice as many threads for HTTP calls.
 */
package com.garvarel.gov.data.common.util;

import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ThreadPoolUtil {
    public static int POOL_SIZE = Runtime.getRuntime().availableProcessors();
    public static int QUEUE_SIZE = 200;
    /**
     * Once all threads are busy and 200 tasks wait, CallerRunsPolicy runs further tasks on the
     * submitting thread rather than rejecting them; httpPools behaves the same way.
     */
    public static ThreadPoolExecutor commPools = new ThreadPoolExecutor(    // 通用任务池
                    POOL_SIZE, POOL_SIZE,
                    120L, TimeUnit.SECONDS,
                    new LinkedBlockingQueue<Runnable>(QUEUE_SIZE),
                    Executors.defaultThreadFactory(),
                    new ThreadPoolExecutor.CallerRunsPolicy());


    public static ThreadPoolExecutor httpPools = new ThreadPoolExecutor(    // http调用池，线程数为2倍
                    POOL_SIZE * 2, POOL_SIZE * 2,
                    0, TimeUnit.MILLISECONDS,
                    new LinkedBlockingQueue<Runnable>(QUEUE_SIZE),
                    Executors.defaultThreadFactory(),
                    new ThreadPoolExecutor.CallerRunsPolicy());
}

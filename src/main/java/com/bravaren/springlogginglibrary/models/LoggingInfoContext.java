package com.bravaren.springlogginglibrary.models;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Shared holder of the values that the interceptors put into the ThreadContext.
 * The service id is one value for the application; the trace id is held per thread, so one
 * request's id never shows in another request's log lines.
 */
public class LoggingInfoContext {

    private static final LoggingInfoContext INSTANCE = new LoggingInfoContext();

    private final ThreadLocal<String> traceId = new ThreadLocal<>();

    /**
     * Custom properties, filled by the application and copied into every request's ThreadContext.
     */
    private final Map<String, String> properties = new ConcurrentHashMap<>();

    private volatile String serviceId;

    public static LoggingInfoContext getInstance() {
        return INSTANCE;
    }

    public String getServiceId() {
        return serviceId;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    public String getTraceId() {
        return traceId.get();
    }

    public void setTraceId(String traceId) {
        this.traceId.set(traceId);
    }

    /**
     * @return a new random trace id on every call.
     */
    public String generateTraceId() {
        return UUID.randomUUID().toString();
    }

    public Map<String, String> getProperties() {
        return properties;
    }
}

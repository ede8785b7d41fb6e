package com.bravaren.springlogginglibrary.interceptors;

import com.bravaren.springlogginglibrary.models.LoggingInfoContext;

import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpServletResponse;

import java.util.Optional;

import org.apache.logging.log4j.ThreadContext;
import org.springframework.stereotype.Component;
import org.springframework.web.servlet.HandlerInterceptor;

/**
 * Interceptor for adding logging properties to the MDC ThreadContext.
 * This interceptor sets or generates a {@code traceId} for each incoming request and
 * adds it along with {@code serviceId} and other custom properties to the ThreadContext.
 */
@Component
public class LoggingPropertiesInterceptor implements HandlerInterceptor {

    /**
     * Sets logging properties in ThreadContext before the actual request
     * is handled by the controller.
     *
     * @param request  The current HTTP request.
     * @param response The HTTP response.
     * @param handler  Chosen handler to execute.
     * @return         true if the execution chain should proceed with the next interceptor or
     *                 the handler itself.
     */
    @Override
    public boolean preHandle(HttpServletRequest request, HttpServletResponse response, Object handler) {
        LoggingInfoContext loggingContext = LoggingInfoContext.getInstance();
        Optional<String> traceId = Optional.ofNullable(request.getHeader("traceId"));
        // A missing traceId header yields a generated id; orElse evaluates generateTraceId on
        // every request, even when the header is present.
        loggingContext.setTraceId(traceId.orElse(loggingContext.generateTraceId()));

        ThreadContext.put("serviceId", loggingContext.getServiceId());
        ThreadContext.put("traceId", loggingContext.getTraceId());

        // Copied after the fixed keys, so a property named serviceId or traceId replaces them.
        loggingContext.getProperties().forEach(ThreadContext::put);

        // Always true: this interceptor never blocks a request.
        return true;
    }

}

/*
 * Stamps Log4j's thread context with a service id and a trace id for each request, reusing the
 * caller's traceId header or generating an id when that header is absent.
 */
package com.bravaren.springlogginglibrary.interceptors;

import com.bravaren.springlogginglibrary.models.LoggingInfoContext;

import java.util.Optional;

import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpServletResponse;

import org.apache.logging.log4j.ThreadContext;
import org.springframework.stereotype.Component;
import org.springframework.web.servlet.HandlerInterceptor;

@Component
public class ServiceAndTraceIdLoggingInterceptor implements HandlerInterceptor {

  @Override
  public boolean preHandle(HttpServletRequest request, HttpServletResponse response, Object handler) {
    LoggingInfoContext loggingContext = LoggingInfoContext.getInstance();
    Optional<String> traceId = Optional.ofNullable(request.getHeader("traceId"));
    // orElse evaluates its argument eagerly, so generateTraceId runs even when the header is
    // present.
    loggingContext.setTraceId(traceId.orElse(loggingContext.generateTraceId()));
    ThreadContext.put("serviceId", loggingContext.getServiceId());
    ThreadContext.put("traceId", loggingContext.getTraceId());
    // Returning true lets the request continue to its handler.
    return true;
  }
}

package com.bravaren.springlogginglibrary.configuration;

import com.bravaren.springlogginglibrary.aop.PerformanceMeasureAspect;
import com.bravaren.springlogginglibrary.interceptors.LoggingPropertiesInterceptor;
import com.bravaren.springlogginglibrary.models.LoggingInfoContext;

import jakarta.annotation.PostConstruct;

import org.apache.logging.log4j.ThreadContext;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.Import;
import org.springframework.web.servlet.config.annotation.InterceptorRegistry;
import org.springframework.web.servlet.config.annotation.WebMvcConfigurer;

/**
 * Spring Boot Configuration class for Logging.
 * This class is responsible for setting up required interceptors and properties related to
 * logging and tracing.
 */
@Configuration
@Import(PerformanceMeasureAspect.class)
public class CPSpringLoggingConfig implements WebMvcConfigurer {


    /**
     * No default is given, so startup fails if spring.application.name is not set.
     */
    @Value("${spring.application.name}")
    private String serviceId;

    /**
     * Registers the LoggingPropertiesInterceptor to the Spring Boot application.
     *
     * @param registry   The InterceptorRegistry to which the interceptor will be added.
     */
    @Override
    public void addInterceptors(InterceptorRegistry registry) {
        // A fresh instance is registered here, separate from any scanned bean of the same class.
        registry.addInterceptor(new LoggingPropertiesInterceptor());
    }

    /**
     * Initializes and sets the service identifier in the LoggingInfoContext
     * and ThreadContext.
     */
    @PostConstruct
    public void setServiceId() {
        LoggingInfoContext ctx = LoggingInfoContext.getInstance();
        ctx.setServiceId(serviceId);
        // ThreadContext is per thread, so this only reaches the startup thread; request threads
        // get serviceId from the interceptor.
        ThreadContext.put("serviceId", serviceId);
    }
}

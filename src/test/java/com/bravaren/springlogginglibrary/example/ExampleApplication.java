/*
 * A runnable Spring Boot app with @EnableCPLogging and one GET /hello endpoint; it also puts a
 * custom property into the shared LoggingInfoContext, which the tests then look for in log lines.
 */
package com.bravaren.springlogginglibrary.example;

import com.bravaren.springlogginglibrary.aop.EnableCPLogging;
import com.bravaren.springlogginglibrary.aop.PerformanceMeasure;
import com.bravaren.springlogginglibrary.models.LoggingInfoContext;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * Example application using the library; started with {@code mvn spring-boot:test-run}.
 */
@SpringBootApplication
@EnableCPLogging
public class ExampleApplication {

    /**
     * Spring runs this constructor when it builds the application bean, so "team" is in the
     * singleton's properties map before any request; a second put replaces the value rather than
     * adding one.
     */
    public ExampleApplication() {
        LoggingInfoContext.getInstance().getProperties().put("team", "payments");
    }

    public static void main(String[] args) {
        SpringApplication.run(ExampleApplication.class, args);
    }

    @RestController
    static class HelloController {

        private static final Logger LOGGER = LogManager.getLogger(HelloController.class);

        /**
         * PerformanceMeasureAspect wraps this call and logs "HelloController.hello() took N ms"
         * after it returns.
         */
        @PerformanceMeasure
        @GetMapping("/hello")
        public String hello() {
            LOGGER.info("Saying hello");
            return "hello";
        }
    }
}

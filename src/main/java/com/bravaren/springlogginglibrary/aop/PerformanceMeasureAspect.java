package com.bravaren.springlogginglibrary.aop;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;

/**
 * Logs the run time of every method annotated with {@link PerformanceMeasure}.
 */
@Aspect
public class PerformanceMeasureAspect {

    private static final Logger LOGGER = LogManager.getLogger(PerformanceMeasureAspect.class);

    /**
     * Runs the method and logs its name and run time in milliseconds; its result or exception
     * passes through unchanged.
     *
     * @param joinPoint The annotated method's call.
     * @return          The method's result.
     * @throws Throwable Whatever the method throws.
     */
    @Around("@annotation(com.bravaren.springlogginglibrary.aop.PerformanceMeasure)")
    public Object measure(ProceedingJoinPoint joinPoint) throws Throwable {
        long start = System.nanoTime();
        try {
            return joinPoint.proceed();
        } finally {
            LOGGER.info("{} took {} ms", joinPoint.getSignature().toShortString(),
                    (System.nanoTime() - start) / 1_000_000);
        }
    }
}

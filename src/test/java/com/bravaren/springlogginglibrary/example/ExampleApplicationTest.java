/*
 * Boots the example application with MockMvc and captured console output. It then checks, through
 * log text and the ThreadContext map, that requests carry the service id, the trace id and the
 * custom property, and that /hello's run time is logged. It also checks that startup fails without
 * spring.application.name. The ThreadContext map is cleared before each test, so values left on
 * the thread by an earlier test cannot satisfy an assertion.
 */
package com.bravaren.springlogginglibrary.example;

import static org.assertj.core.api.Assertions.assertThat;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;

import com.bravaren.springlogginglibrary.interceptors.ServiceAndTraceIdLoggingInterceptor;

import org.apache.logging.log4j.ThreadContext;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.context.runner.ApplicationContextRunner;
import org.springframework.boot.test.system.CapturedOutput;
import org.springframework.boot.test.system.OutputCaptureExtension;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.test.web.servlet.MockMvc;

@SpringBootTest
@AutoConfigureMockMvc
@ExtendWith(OutputCaptureExtension.class)
class ExampleApplicationTest {

    @Autowired
    private MockMvc mvc;

    @BeforeEach
    void clearThreadContext() {
        ThreadContext.clearMap();
    }

    @Test
    void requestLogsItsTraceIdWithServiceIdAndCustomProperty(CapturedOutput output) throws Exception {
        mvc.perform(get("/hello").header("traceId", "abc-1"));
        // The fragment must appear as one substring, so the log layout has to print serviceId,
        // traceId and team together in this order.
        assertThat(output).contains("serviceId=example-service traceId=abc-1 team=payments");
    }

    @Test
    void requestsWithoutTraceIdGetDifferentGeneratedIds() throws Exception {
        mvc.perform(get("/hello"));
        // MockMvc runs the request on the test thread, so this reads the id generated for that
        // request; the test relies on it still being in the map afterwards.
        String first = ThreadContext.get("traceId");
        mvc.perform(get("/hello"));
        assertThat(first).isNotBlank().isNotEqualTo(ThreadContext.get("traceId"));
    }

    @Test
    void applicationDoesNotStartWithoutServiceName() {
        // ApplicationContextRunner does not load application property files, so
        // spring.application.name is unset here and startup is expected to fail naming it.
        new ApplicationContextRunner().withUserConfiguration(ExampleApplication.class).run(context ->
                assertThat(context.getStartupFailure()).hasStackTraceContaining("spring.application.name"));
    }

    @Test
    void annotatedEndpointLogsItsRunTimeAndReturnsItsResult(CapturedOutput output) throws Exception {
        mvc.perform(get("/hello").header("traceId", "abc-2")).andExpect(content().string("hello"));
        // The two-dot-star pattern expects the trace id ahead of the aspect's message on the same
        // line; \d+ also accepts 0, since run times under a millisecond divide down to zero.
        assertThat(output).containsPattern("traceId=abc-2 .* HelloController.hello\\(\\) took \\d+ ms");
    }

    @Test
    void olderInterceptorSetsServiceAndTraceId() {
        MockHttpServletRequest request = new MockHttpServletRequest();
        request.addHeader("traceId", "old-1");
        // Calling preHandle directly with a null handler, outside MockMvc, puts its values into
        // this thread's ThreadContext.
        new ServiceAndTraceIdLoggingInterceptor().preHandle(request, new MockHttpServletResponse(), null);
        assertThat(ThreadContext.get("serviceId")).isEqualTo("example-service");
        assertThat(ThreadContext.get("traceId")).isEqualTo("old-1");
    }
}

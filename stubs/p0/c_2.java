// Stand-in for the Google ad SDK's start-up listener (not served by any registry).
package p0;

public interface c_2 {
    void a(b_2 status);
}

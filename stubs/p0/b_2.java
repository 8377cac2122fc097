// Stand-in for the Google ad SDK's start-up status (not served by any registry): carries no details.
package p0;

public class b_2 {
}

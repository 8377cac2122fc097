// Stand-in for the chart library's pie data (not served by any registry): holds one pie data set.
package e0;

public class l_2 extends e_2 {
    private final m_2 set;

    public l_2(m_2 set) { this.set = set; }
}

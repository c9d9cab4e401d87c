package android.support.v7.widget;

/** Stand-in for the minified support-library scroll listener. */
public class eh
{
    /** Called as the list scrolls. */
    public void a(RecyclerView recyclerView, int dx, int dy)
    {
    }
}

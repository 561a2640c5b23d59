package app.typeadapters;

import u5.A_2;
import u5.e_2;
import u5.z_2;
import B5.a_2;

public class ExactTypePairFactory implements A_2 {
    public final Class typeA, typeB;
    public final z_2 adapter;

    public ExactTypePairFactory(Class typeA, Class typeB, z_2 adapter) {
        this.typeA = typeA;
        this.typeB = typeB;
        this.adapter = adapter;
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> z_2<T> a(e_2 gson, a_2<T> type) {
        Class<? super T> rawType = type.a;
        return rawType == typeA || rawType == typeB ? adapter : null;
    }

    @Override
    public String toString() {
        return "Factory[type=" + typeA.getName() + "+" + typeB.getName() + ",adapter=" + adapter + "]";
    }
}

package app.typeadapters;

import u5.A_2;
import u5.e_2;
import u5.z_2;
import B5.a_2;

public class ExactTypeFactory implements A_2 {
    public final Class exactType;
    public final z_2 adapter;

    public ExactTypeFactory(Class exactType, z_2 adapter) {
        this.exactType = exactType;
        this.adapter = adapter;
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> z_2<T> a(e_2 gson, a_2<T> type) {
        return type.a == exactType ? adapter : null;
    }

    @Override
    public String toString() {
        return "Factory[type=" + exactType.getName() + ",adapter=" + adapter + "]";
    }
}

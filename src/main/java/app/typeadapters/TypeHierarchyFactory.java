package app.typeadapters;

import java.io.IOException;

import u5.A_2;
import u5.e_2;
import u5.u_2;
import u5.z_2;
import B5.a_2;
import C5.d_2;

public class TypeHierarchyFactory implements A_2 {

    public final Class baseType;
    public final z_2 delegate;

    @SuppressWarnings("unchecked")
    public TypeHierarchyFactory(Class baseType, z_2 delegate) {
        this.baseType = baseType;
        this.delegate = delegate;
    }


    @Override
    public <T> z_2<T> a(e_2 gson, a_2<T> type) {
        final Class<? super T> rawType = type.a;
        return baseType.isAssignableFrom(rawType) ? (z_2<T>) new z_2(0) {
            @Override
            @SuppressWarnings("unchecked")
            public Object e(C5.a_2 in) throws IOException {
                Object result = delegate.e(in);
                if (result != null && !rawType.isInstance(result)) {
                    throw new u_2("Expected a " + rawType.getName() + " but was " + result.getClass().getName() + "; at path " + in.n(), 0);
                }
                return result;
            }

            @Override
            @SuppressWarnings("unchecked")
            public void i(d_2 out, Object value) throws IOException {
                delegate.i(out, value);
            }
        } : null;
    }

    @Override
    public String toString() {
        return "Factory[typeHierarchy=" + baseType.getName() + ",adapter=" + delegate + "]";
    }
}

package property.delegates;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.MutablePropertyReference0Impl;
import kotlin.reflect.KProperty;

import org.junit.Test;

public class PropertyDelegatesTest {

    static final KProperty<?> SPEED = new MutablePropertyReference0Impl(PropertyDelegatesTest.class, "speed", "getSpeed()I", 0);

    @Test
    public void notNullPropertyRefusesReadsUntilSet() {
        NotNullProperty<Integer> speed = new NotNullProperty<>();
        assertEquals("Property speed should be initialized before get.",
                assertThrows(IllegalStateException.class, () -> speed.getValue(this, SPEED)).getMessage());
        speed.setValue(this, SPEED, 3);
        assertEquals(Integer.valueOf(3), speed.getValue(this, SPEED));
        assertThrows(NullPointerException.class, () -> speed.setValue(this, SPEED, null));
    }

    @Test
    public void observablePropertyVetoesAndReportsChanges() {
        List<String> changes = new ArrayList<>();
        ObservableProperty<Integer> speed = new ObservableProperty<Integer>(5) {
            @Override
            public boolean beforeChange(KProperty<?> property, Integer oldValue, Integer newValue) {
                return newValue >= 0;
            }

            @Override
            public void afterChange(KProperty<?> property, Integer oldValue, Integer newValue) {
                changes.add(property.getName() + ":" + oldValue + "->" + newValue + "=" + getValue(null, property));
            }
        };
        speed.setValue(this, SPEED, -1);
        speed.setValue(this, SPEED, 8);
        assertEquals(Integer.valueOf(8), speed.getValue(this, SPEED));
        assertEquals(List.of("speed:5->8=8"), changes);
    }
}

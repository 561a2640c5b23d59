package ui.panel;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNotSame;

import org.junit.Test;

public class PanelControllerTest {

    @Test
    public void listsAreFreshAndInDeclarationOrder() {
        PanelController.PanelSize[] sizes = PanelController.PanelSize.allSizes();
        assertArrayEquals(PanelController.PanelSize.values(), sizes);
        assertNotSame(sizes, PanelController.PanelSize.allSizes());
        assertArrayEquals(PanelController.CompassDirection.values(), PanelController.CompassDirection.allDirections());
    }
}

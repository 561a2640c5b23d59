package app.integrity;

/** The standard integrity component: hands out its IntegrityManager. */
public interface Component {
   IntegrityManager getIntegrityManager();
}

/*
 * Serializable abstract base typed by a ParallelTaskRunner subtype; declares no members.
 */
package ads.vast;

import vastdata.ParallelTaskRunner;

import java.io.Serializable;

public abstract class BaseVastModel<T extends ParallelTaskRunner> implements Serializable {}

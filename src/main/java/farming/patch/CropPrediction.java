package farming.patch;

/**
 * Predicted growth state of a farming patch.
 */
public final class CropPrediction
{
	private final CompostType produce;
	private final CropState cropState;
	private final long doneEstimate;
	private final int stage, stages;

	public CropPrediction(CompostType produce, CropState cropState, long doneEstimate, int stage, int stages)
	{
		this.produce = produce;
		this.cropState = cropState;
		this.doneEstimate = doneEstimate;
		this.stage = stage;
		this.stages = stages;
	}

	public CompostType getProduce() {
		return produce;
	}

	public CropState getCropState() {
		return cropState;
	}

	public long getDoneEstimate() {
		return doneEstimate;
	}

	public int getStage() {
		return stage;
	}

	public int getStages() {
		return stages;
	}

	@Override
	public boolean equals(Object o) {
		if (o == this) {
			return true;
		}
		if (!(o instanceof CropPrediction)) {
			return false;
		}
		CropPrediction other = (CropPrediction) o;
		if (getDoneEstimate() != other.getDoneEstimate()) {
			return false;
		}
		if (getStage() != other.getStage()) {
			return false;
		}
		if (getStages() != other.getStages()) {
			return false;
		}
		CompostType thisProduce = getProduce();
		CompostType otherProduce = other.getProduce();
		if (thisProduce == null ? otherProduce != null : !thisProduce.equals(otherProduce)) {
			return false;
		}
		CropState thisState = getCropState();
		CropState otherState = other.getCropState();
		if (thisState == null ? otherState != null : !thisState.equals(otherState)) {
			return false;
		}
		return true;
	}

	@Override
	public int hashCode() {
		final int prime = 59;
		int result = 1;
		long estimate = getDoneEstimate();
		result = result * prime + (int) (estimate >>> 32 ^ estimate);
		result = result * prime + getStage();
		result = result * prime + getStages();
		CompostType thisProduce = getProduce();
		result = result * prime + (thisProduce == null ? 43 : thisProduce.hashCode());
		CropState thisState = getCropState();
		result = result * prime + (thisState == null ? 43 : thisState.hashCode());
		return result;
	}

	@Override
	public String toString() {
		return "CropPrediction(produce=" + getProduce() + ", cropState=" + getCropState() + ", doneEstimate=" + getDoneEstimate()
				+ ", stage=" + getStage() + ", stages=" + getStages() + ")";
	}
}
